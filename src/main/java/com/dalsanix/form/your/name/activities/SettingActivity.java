/*
 * Runs the settings screen: rows for the ad-free purchase, licenses, ad consent, privacy policy,
 * rating, more apps and update checks, plus a back image and an ad area. onViewClicked dispatches
 * each tap and checks connectivity first for the rows that go online. Stored AppPref flags decide
 * what appears. The consent row stays only for users marked EEA who have not removed ads.
 * ADS_CONSENT_SET_KEY gates the interstitial on leaving. The consent and privacy rows use the
 * consent response cached in ConsentHolder and fetch it first when it is null.
 */
package com.dalsanix.form.your.name.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;
import com.dalsanix.form.your.name.interfaces.ConsentFetchCallback;
import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.dalsanix.form.your.name.utils.AdHelper;
import com.dalsanix.form.your.name.utils.AppLinks;
import com.dalsanix.form.your.name.utils.ConnectivityHelper;
import com.dalsanix.form.your.name.utils.ConsentHolder;

public class SettingActivity extends BaseAdActivity implements ConsentCallback, ConsentFetchCallback
{
    @BindView(R.id.tvInApp)                 AppCompatTextView     tvInApp;
    @BindView(R.id.tvLicenses)              AppCompatTextView     tvLicenses;
    @BindView(R.id.tvConsent)               AppCompatTextView     tvConsent;
    @BindView(R.id.tvPrivacy)               AppCompatTextView     tvPrivacy;
    @BindView(R.id.tvRateApp)               AppCompatTextView     tvRateApp;
    @BindView(R.id.tvMoreApps)              AppCompatTextView     tvMoreApps;
    @BindView(R.id.tvCheckUpdate)           AppCompatTextView     tvCheckUpdate;
    @BindView(R.id.rlAds)                   RelativeLayout        rlAds;
    @BindView(R.id.ivBack)                  ImageView             ivBack;


    @Override
    protected Integer getLayoutResId()
    {
        return R.layout.activity_settings;
    }

    @Override
    protected ConsentCallback getConsentCallback()
    {
        // The activity is its own consent callback; onConsentChecked hides or loads ads depending
        // on REMOVE_ADS_KEY.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorToolbar));
        }
        setupAdsAndConsentRow();
    }

    private void setupAdsAndConsentRow()
    {
        // Both flags default to false. With nothing stored, the second check hides the consent row
        // even when ads are still shown.
        if (AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false))
        {
            tvConsent.setVisibility(View.GONE);
        }
        if(!AppPref.getInstance(activeContext).getValue("EEA_USER", false)) {
            tvConsent.setVisibility(View.GONE);
        }
        // Unlike onConsentChecked, this path does not check REMOVE_ADS_KEY before loading ads.
        AdHelper.loadInterstitialAd(this);
        AdHelper.showBannerAd(rlAds, this);
    }

    @OnClick({R.id.tvInApp, R.id.tvLicenses, R.id.tvConsent, R.id.tvPrivacy, R.id.tvRateApp, R.id.tvMoreApps, R.id.tvCheckUpdate, R.id.ivBack})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tvInApp:
                // The ad-free purchase starts only when online; offline, the same dialog as the
                // other online rows is shown.
                if (ConnectivityHelper.isConnected(this))
                {
                    purchaseAdFree();
                }
                else
                {
                    AppLinks.showNoInternetDialog(this);
                }
                break;
            case R.id.tvLicenses:
                openLicenses();
                break;
            case R.id.tvConsent:
                if (ConnectivityHelper.isConnected(this))
                {
                    // With ads removed, the tap does nothing. Otherwise a cached response opens
                    // the consent dialog at once, and a missing one is fetched first.
                    if(!AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false))
                    {
                        if (ConsentHolder.consentResponse == null)
                        {
                            fetchConsent(this);
                        }
                        else
                        {
                            showConsentDialog(true, this, ConsentHolder.consentResponse);
                        }
                    }
                }
                else
                {
                    AppLinks.showNoInternetDialog(this);
                }
                break;
            case R.id.tvPrivacy:
                if (ConnectivityHelper.isConnected(this))
                {
                    // While consentLoading is true, the tap is ignored rather than starting
                    // another fetch.
                    if (!consentLoading)
                    {
                        if (ConsentHolder.consentResponse == null)
                        {
                            // Passes this as the callback. Its onConsentFetched opens
                            // the policy page.
                            fetchConsentAndNotify(this);
                        }
                        else
                        {
                            openPrivacyPolicy();
                        }
                    }
                }
                else
                {
                    AppLinks.showNoInternetDialog(this);
                }
                break;
            case R.id.tvRateApp:
                AppLinks.rateApp(this);
                break;
            case R.id.tvMoreApps:
                if (ConnectivityHelper.isConnected(this))
                {
                    openAppCenter();
                }
                else
                {
                    AppLinks.showNoInternetDialog(this);
                }
                break;
            case R.id.tvCheckUpdate:
                AppLinks.checkForUpdate(this);
                break;
            case R.id.ivBack:
                // The interstitial shows only once the consent flag is stored; finish runs either
                // way, matching onBackPressed.
                if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
                {
                    AdHelper.showInterstitialAd(this);
                }
                finish();
                break;
        }
    }

    private void openAppCenter()
    {
        // More apps opens AdvertisementActivity and is reachable only when online.
        startActivity(new Intent(this, AdvertisementActivity.class));
    }

    @Override
    public void onConsentFetched()
    {
        // Reached from the privacy row's fetch path. openPrivacyPolicy reads
        // ConsentHolder.consentResponse, so it must be set by then.
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy()
    {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The policy URL travels to PrivacyPolicyActivity as the "url" extra, the key that
        // activity reads.
        intent.putExtra("url", ConsentHolder.consentResponse.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void openLicenses()
    {
        // Uses the inherited launchActivity rather than the plain startActivity used for the other
        // screens.
        launchActivity(new Intent(this, LicenseDetailActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home leaves through the activity's own onBackPressed, so the interstitial gate
                // there also applies.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConsentChecked()
    {
        // When ads are removed, the ad area and consent row are hidden; otherwise the interstitial
        // and banner load as in setup.
        if (AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false))
        {
            rlAds.setVisibility(View.GONE);
            tvConsent.setVisibility(View.GONE);
        }
        else
        {
            AdHelper.loadInterstitialAd(this);
            AdHelper.showBannerAd(rlAds, this);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Same gate as the back image: the interstitial shows only once consent is stored, then
        // the normal back action closes the screen.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
        {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }
}
