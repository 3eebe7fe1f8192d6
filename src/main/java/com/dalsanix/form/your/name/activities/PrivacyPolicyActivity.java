/*
 * Shows a privacy policy page in a WebView. The URL arrives as the "url" intent extra, which
 * SettingActivity fills from the cached consent response. It reuses the license screen's layout
 * with the same 20-pixel side margins. The toolbar is installed but hidden, and JavaScript is
 * switched on before loading.
 */
package com.dalsanix.form.your.name.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;

/**
 * Silences the lint warning raised by setJavaScriptEnabled in loadPage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseAdActivity
{
    @BindView(R.id.tbMain)                  Toolbar               tbMain;
    @BindView(R.id.tvToolbarTitle)          AppCompatTextView     tvToolbarTitle;
    @BindView(R.id.wvAll)                   WebView               wvAll;

    @Override
    protected Integer getLayoutResId()
    {
        return R.layout.activity_webview_all;
    }

    @Override
    protected ConsentCallback getConsentCallback()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews already calls both of these methods. Each step therefore
        // runs twice, and the URL is loaded twice.
        initViews();
        setupToolbar();
        loadPage();
    }
    private void initViews()
    {
        setupToolbar();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // The cast requires margin-capable layout params from the WebView's parent. The margins
        // are raw pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0,20,0);
        wvAll.setLayoutParams(layoutParams);
        loadPage();
    }

    private void setupToolbar()
    {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar still becomes the support action bar but is gone from view, so the title and
        // home button set below are not shown.
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadPage()
    {
        if(getIntent() == null)
        {
            finish();
        }
        wvAll.clearCache(true);
        // JavaScript is on here but not on the license screen, so scripts on the loaded policy
        // page run.
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Scale 1 means 1%, further out than the license screen's 2. Overview mode then fits the
        // page to the screen width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        // The key "url" must match the extra that SettingActivity.openPrivacyPolicy puts in.
        // getStringExtra gives null when it is absent.
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home leaves the screen through the back action, then the call falls through to the
            // superclass.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
