/*
 * Shows banner and interstitial ads only when adsAllowed finds consent stored and ad removal not
 * bought. Each request carries the non-personalised choice stored by the consent dialog. One
 * interstitial is kept in a static field, so loadInterstitialAd must run and the ad must finish
 * loading before showInterstitialAd shows anything.
 */
package com.dalsanix.form.your.name.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads. They show only with ads consent stored and without ad removal.
 */
public class AdHelper {
    /**
     * Shared by all screens; each load replaces the one before.
     */
    private static InterstitialAd interstitialAd;

    public static void showBannerAd(ViewGroup container, Activity activity) {
        if (!adsAllowed(activity)) {
            // Hiding the container also covers a banner added before ad removal was bought, since
            // its view stays inside.
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // A child means the banner was added earlier, so a repeat call only makes it visible
        // again, without a second request.
        if (container.getChildCount() == 0) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            container.addView(adView);
            adView.loadAd(buildAdRequest(activity));
        }
    }

    public static void loadInterstitialAd(Activity activity) {
        if (adsAllowed(activity)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            interstitialAd.loadAd(buildAdRequest(activity));
        }
    }

    /**
     * Shows only an interstitial that has loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Both flags default to false, so no ad loads before consent is stored.
     */
    private static boolean adsAllowed(Context context) {
        AppPref appPref = AppPref.getInstance(context);
        return appPref.getValue("ADS_CONSENT_SET_KEY", false) && !appPref.getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * Asks for non-personalised ads when the user chose them.
     */
    private static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extra = new Bundle();
            // The AdMob extra "npa" set to "1" asks for non-personalised ads.
            extra.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extra);
        }
        return builder.build();
    }
}
