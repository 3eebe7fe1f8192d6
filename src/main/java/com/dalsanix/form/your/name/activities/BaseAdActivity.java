package com.dalsanix.form.your.name.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import billing.BillingStandIn;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.interfaces.ConsentFetchCallback;
import com.dalsanix.form.your.name.datalayers.model.ConsentResponse;
import com.dalsanix.form.your.name.datalayers.serverad.OnAdLoaded;
import com.dalsanix.form.your.name.datalayers.serverad.ServerAd;
import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.dalsanix.form.your.name.utils.ConnectivityHelper;
import com.dalsanix.form.your.name.utils.ConsentHolder;
import com.dalsanix.form.your.name.utils.UpdateDialog;

import java.util.List;

/**
 * Every screen's base: its layout and view binding, the ads consent check at its start, the
 * maker's other apps from the server, and the purchase of ad removal.
 */
public abstract class BaseAdActivity extends AppCompatActivity {
    /**
     * The maker's other apps, kept once fetched.
     */
    static List<ServerAd> serverAds;

    protected Context activeContext;
    protected String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected int permissionRequestCode = 100;
    /**
     * True while a consent fetch runs.
     */
    protected boolean consentLoading = false;

    protected abstract Integer getLayoutResId();

    /**
     * The screen told when the consent check ends; null for screens without ads.
     */
    protected abstract ConsentCallback getConsentCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        activeContext = this;
        ConsentCallback callback = getConsentCallback();
        AppPref appPref = AppPref.getInstance(this);
        if (callback != null && ConnectivityHelper.isConnected(this)
                && !appPref.getValue("ADS_CONSENT_SET_KEY", false)
                && !appPref.getValue("REMOVE_ADS_KEY", false)) {
            fetchConsent(callback);
        }
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Hands the maker's other apps to onAdLoaded (when given), fetching them first unless kept.
     */
    protected void loadServerAds(OnAdLoaded onAdLoaded) {
        if (serverAds != null) {
            if (onAdLoaded != null) {
                onAdLoaded.onAdLoaded(serverAds);
            }
            return;
        }
        ConnectivityHelper.getJson(this, "apps.json", json -> {
            List<ServerAd> fetched = ServerAd.listFrom(json);
            if (json != null) {
                serverAds = fetched;
            }
            if (onAdLoaded != null) {
                onAdLoaded.onAdLoaded(fetched);
            }
        });
    }

    /**
     * Fetches the consent response and stores whether the user is in the EEA. An EEA user is
     * asked; anyone else gets personalised ads. The callback always runs at the end, also when
     * the fetch fails.
     */
    protected void fetchConsent(ConsentCallback callback) {
        loadConsent(response -> {
            if (response == null) {
                callback.onConsentChecked();
                return;
            }
            AppPref.getInstance(this).setValue("EEA_USER", response.getData().isEeaUser());
            if (response.getData().isEeaUser()) {
                showConsentDialog(false, callback, response);
            } else {
                storeConsent(false, callback);
            }
        });
    }

    /**
     * Fetches and keeps the consent response, then tells the callback; nothing when it fails.
     */
    protected void fetchConsentAndNotify(ConsentFetchCallback callback) {
        loadConsent(response -> {
            if (response != null) {
                callback.onConsentFetched();
            }
        });
    }

    private interface ConsentLoaded {
        void onLoaded(ConsentResponse response);
    }

    private void loadConsent(ConsentLoaded loaded) {
        consentLoading = true;
        ConnectivityHelper.getJson(this, "consent.json", json -> {
            consentLoading = false;
            ConsentResponse response = ConsentResponse.parse(json);
            if (response != null) {
                ConsentHolder.consentResponse = response;
            }
            loaded.onLoaded(response);
        });
    }

    /**
     * Asks for personalised or non-personalised ads, stores the answer, then runs the callback.
     * Only a dialog the user opened himself (cancelable) can be closed without an answer.
     */
    protected void showConsentDialog(boolean cancelable, ConsentCallback callback, ConsentResponse response) {
        UpdateDialog.showMessageDialog(this, getString(R.string.ads_consent),
                getString(R.string.consent_text, response.getData().getAccount().getUrlPp()),
                getString(R.string.personalised_ads), view -> storeConsent(false, callback),
                getString(R.string.non_personalised_ads), view -> storeConsent(true, callback))
                .setCancelable(cancelable);
    }

    private void storeConsent(boolean nonPersonalised, ConsentCallback callback) {
        AppPref appPref = AppPref.getInstance(this);
        appPref.setValue("ADS_CONSENT_SET_KEY", true);
        appPref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalised);
        callback.onConsentChecked();
    }

    /**
     * Buys ad removal. Once paid it is stored and the screen is told; unpaid, nothing changes.
     */
    protected void purchaseAdFree() {
        BillingStandIn.purchaseAdRemoval(this, paid -> {
            if (paid) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                if (getConsentCallback() != null) {
                    getConsentCallback().onConsentChecked();
                }
            }
        });
    }
}
