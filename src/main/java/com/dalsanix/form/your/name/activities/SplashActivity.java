/*
 * Runs the splash screen once consent is known: it shows the version, loads an interstitial ad if
 * consent is stored, and starts a countdown. Whichever comes first of the timer, the ad's load
 * callback or its failure path moves on to the storage-permission check. Once permissions are
 * held, or none are needed, openFirstScreen starts FirstScreenActivity, shows a loaded ad and
 * finishes the splash. Denied permissions loop through a rationale dialog, a new request or app
 * settings until they are granted or the user leaves. The timer and the navigated flag are state
 * that several callbacks share.
 */
package com.dalsanix.form.your.name.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.utils.ConnectivityHelper;
import com.dalsanix.form.your.name.utils.PermissionHelper;
import com.dalsanix.form.your.name.utils.analytics.AnalyticsLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseAdActivity implements ConsentCallback {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    /**
     * Stays null unless ads consent is stored, and each use checks for null, so without consent
     * the flow depends on the timer alone.
     */
    InterstitialAd interstitialAd;
    CountDownTimer countDownTimer;
    /**
     * The timer, the ad listener and the permission callbacks can all reach openFirstScreen. This
     * flag makes sure only the first of them launches FirstScreenActivity, and none once the
     * splash is destroyed.
     */
    boolean navigated = false;
    /**
     * Stays 0 until setTimerDelay sets it, so it must be set before the timer is built.
     */
    int delayMillis;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected ConsentCallback getConsentCallback() {
        return this;
    }

    /**
     * Offline, the flow starts at once. Online, it starts here only if consent or ad removal is
     * stored. Otherwise it starts only through onConsentChecked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorToolbar));
        }
        if (!ConnectivityHelper.isConnected(this)) {
            startSplash();
        } else {
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false) ||
                    AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                startSplash();
            }
        }
    }

    /**
     * Does nothing if tvAppVersion is not bound. setupInterstitialAd must run before
     * loadAdRequest, because loading is skipped while interstitialAd is null.
     */
    private void startSplash() {
        if (tvAppVersion != null) {
            showVersion();
            setupInterstitialAd();
            loadAdRequest();
            setTimerDelay();
            // Only onFinish matters, because the one-second tick does nothing. The ad callbacks
            // cancel this timer when they fire first.
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    checkPermissionsThenProceed();
                }
            }.start();
        }
    }

    /**
     * Example: with REMOVE_ADS_KEY false and a connection, the delay is 15000 ms. With
     * REMOVE_ADS_KEY true it is 3000 ms. Offline it is 3000 ms whatever the flag, because the
     * connectivity check runs last and overrides.
     */
    private void setTimerDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        if (!ConnectivityHelper.isConnected(this)) {
            delayMillis = 3000;
        }
    }

    private void setupInterstitialAd() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // Cancelling at once stops the 15-second timer from proceeding. The 3-second
                    // post then proceeds without an ad, and its own cancelTimer finds null and
                    // does nothing.
                    cancelTimer();
                    new Handler().postDelayed(() -> {
                        cancelTimer();
                        checkPermissionsThenProceed();
                    }, 3000);
                }

                @Override
                public void onAdLoaded() {
                    // The ad is ready, so the flow proceeds at once and openFirstScreen finds
                    // isLoaded true.
                    cancelTimer();
                    checkPermissionsThenProceed();
                }
            });
        }
    }

    private void openFirstScreen() {
        if (!navigated) {
            navigated = true;
            launchActivity(new Intent(this, FirstScreenActivity.class));
            // Without consent interstitialAd is null, and after a load failure isLoaded is false,
            // so in both cases the next screen opens with no ad.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            finish();
        }
    }

    /**
     * Nulling the field makes later calls no-ops, for example onDestroy after an ad callback has
     * already cancelled the timer.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showVersion() {
        // The text is R.string.version followed by the fixed literal 1.0.1.
        tvAppVersion.setText(getString(R.string.version).concat("1.0.1"));
    }

    private void loadAdRequest() {
        if (interstitialAd != null) {
            Bundle extra = new Bundle();
            extra.putString("npa", "1");
            AdRequest adRequest;
            // The extra bundle is attached, and an analytics event logged, only when the stored
            // preference asks for non-personalized ads. Otherwise a plain request is sent.
            if (AppPref.getInstance(activeContext).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
                AnalyticsLogger.logEvent("Non personalize", "Non personalize");
            } else {
                adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
            }
            interstitialAd.loadAd(adRequest);
        }
    }

    private void checkPermissionsThenProceed() {
        // storagePermissions and permissionRequestCode come from the base activity, and an empty
        // array skips the check entirely. Any open permission dialog is dismissed before the
        // system request is made.
        if (storagePermissions.length > 0) {
            if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                openFirstScreen();
            } else {
                PermissionHelper.dismissPermissionDialog();
                PermissionHelper.requestPermissions(this, storagePermissions, permissionRequestCode);
            }
        } else {
            openFirstScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // collect the permissions the user granted
            List<String> permissionAccepted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionAccepted.add(permissions[i]);
                }
            }

            // permissions[i] pairs with grantResults[i]. Example: with two permissions and one
            // granted, 1 != 2 leads to the rationale dialog. An empty grantResults matches 0 == 0,
            // but the length check below stops it from proceeding, so nothing further happens.
            if (permissionAccepted.size() == grantResults.length) {
                // we are good to go
                if (grantResults.length > 0) {
                    continueAfterPermission();
                }
            } else {
                showPermissionRationale(
                        requestCode,
                        getString(R.string.allow_external_storage_permission_text1),
                        getString(R.string.allow_external_storage_permission_text2));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from app settings, which showPermissionRationale opens with this
        // request code. Settings returns no grant results, so the permissions are checked afresh.
        if (requestCode == permissionRequestCode) {
            if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                continueAfterPermission();
            } else {
                // we will give warning to user that they haven't granted permissions.
                showPermissionRationale(
                        requestCode,
                        getString(R.string.allow_external_storage_permission_text1),
                        getString(R.string.allow_external_storage_permission_text2));
            }
        }
    }

    private void continueAfterPermission() {
        openFirstScreen();
    }

    private void showPermissionRationale(int requestCode, String title, String subTitle) {
        // The first listener re-requests while shouldShowRationale is true and otherwise opens app
        // settings, whose return arrives in onActivityResult. The second listener closes the whole
        // task with finishAffinity.
        PermissionHelper.dismissPermissionDialog();
        PermissionHelper.showPermissionDialog(this, title, subTitle,
                view -> {
                    if (!PermissionHelper.shouldShowRationale(this, storagePermissions)) {
                        ConnectivityHelper.openAppSettings(this, requestCode);
                    } else {
                        PermissionHelper.requestPermissions(this, storagePermissions, requestCode);
                    }
                },
                view -> finishAffinity());
    }

    @Override
    protected void onDestroy() {
        // The 3-second post from onAdFailedToLoad is not cancelled here, so setting navigated is
        // what keeps it from launching FirstScreenActivity after the splash is gone.
        cancelTimer();
        navigated = true;
        super.onDestroy();
    }

    @Override
    public void onConsentChecked() {
        // This activity serves as its own ConsentCallback through getConsentCallback. This call
        // starts the splash that onCreate did not start when it found no stored consent or ad
        // removal while online.
        startSplash();
    }
}
