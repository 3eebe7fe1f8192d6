/*
 * Shows a license and credits page in a WebView. onCreate calls initViews, which first runs
 * setupToolbar: a back-arrow toolbar with a fixed title. initViews then sets 20-pixel side margins
 * on the WebView, colors the status bar on Lollipop and newer, and calls loadPage last. loadPage
 * loads the first file listed in the license assets folder. The toolbar's home button returns
 * through the normal back action.
 */
package com.dalsanix.form.your.name.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.interfaces.ConsentCallback;

import java.io.IOException;

public class LicenseDetailActivity extends BaseAdActivity
{
    String assetFolder = "license", pathSeparator = "/";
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
        // initViews reads the bound views, so super.onCreate must have filled them before it runs.
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews()
    {
        setupToolbar();
        // The cast requires the WebView's parent to give it margin-capable params. setMargins
        // takes pixels, so 20 is not scaled by screen density.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0,20,0);
        wvAll.setLayoutParams(layoutParams);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadPage();
    }

    private void setupToolbar()
    {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);

        tvToolbarTitle.setText(getString(R.string.license_credits));

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The back arrow that setupToolbar installs reports as home. It leaves the screen
            // through the back action, then still falls through to the superclass.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadPage()
    {
        // Passing true also clears cached disk files, so the page is read afresh each time the
        // screen opens.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // The initial scale is a percentage, so 2 means 2%. With overview mode and a wide
        // viewport, the page opens zoomed out to the screen width, and the built-in controls let
        // the user zoom in.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try
        {
            // list returns the entry names inside assets/license, and only the first name is
            // loaded. isEmpty below rejects a null or empty first name before the URL is built.
            String assets[] = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(assets[0]))
            {
                wvAll.loadUrl("file://" + "/android_asset" + pathSeparator + assetFolder + pathSeparator + assets[0]);
            }
        }
        catch (IOException e)
        {
            // If the folder cannot be listed, the error is only logged and the WebView stays
            // blank.
            e.printStackTrace();
        }
    }
}
