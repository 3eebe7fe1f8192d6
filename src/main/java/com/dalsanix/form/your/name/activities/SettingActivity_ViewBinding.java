/*
 * Wires SettingActivity to its layout with ButterKnife. The constructor finds nine views in
 * source, stores each in the activity's field, and gives eight of them a click listener. Every
 * listener forwards to the same onViewClicked method, which must tell the views apart from the
 * clicked view. The clickable views are also kept here so that unbind can detach those listeners
 * after clearing the activity's fields. unbind may run only once per binding.
 */
package com.dalsanix.form.your.name.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanix.form.your.name.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is how a second unbind is detected.
     */
    private SettingActivity target;

    /**
     * These eight fields keep the clickable views apart from the activity's typed fields, because
     * unbind clears those first and still needs these to remove the listeners.
     */
    private View tvPrivacyView;
    private View tvRateAppView;
    private View tvCheckUpdateView;
    private View tvLicensesView;
    private View tvConsentView;
    private View tvInAppView;
    private View tvMoreAppsView;
    private View ivBackView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source and puts the description string
        // in its message, so a layout without tvPrivacy fails here at bind time rather than later
        // through a null field.
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onViewClicked'");
        // castView throws if the found view is not an AppCompatTextView, the declared type of the
        // field.
        target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
        tvPrivacyView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked once. The same listener shape
        // repeats for each clickable view below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'onViewClicked'");
        target.tvRateApp = Utils.castView(view, R.id.tvRateApp, "field 'tvRateApp'", AppCompatTextView.class);
        tvRateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'onViewClicked'");
        target.tvCheckUpdate = Utils.castView(view, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
        tvCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLicenses, "field 'tvLicenses' and method 'onViewClicked'");
        target.tvLicenses = Utils.castView(view, R.id.tvLicenses, "field 'tvLicenses'", AppCompatTextView.class);
        tvLicensesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConsent, "field 'tvConsent' and method 'onViewClicked'");
        target.tvConsent = Utils.castView(view, R.id.tvConsent, "field 'tvConsent'", AppCompatTextView.class);
        tvConsentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInApp, "field 'tvInApp' and method 'onViewClicked'");
        target.tvInApp = Utils.castView(view, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
        tvInAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rlAds gets no listener, so it is found and cast in one call and no view is kept for
        // unbind to clean up.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvMoreApps, "field 'tvMoreApps' and method 'onViewClicked'");
        target.tvMoreApps = Utils.castView(view, R.id.tvMoreApps, "field 'tvMoreApps'", AppCompatTextView.class);
        tvMoreAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * The field is copied to a local and nulled first, so a second call throws
     * IllegalStateException instead of clearing the fields again.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these drops the activity's references to its views, rlAds included.
        target.tvPrivacy = null;
        target.tvRateApp = null;
        target.tvCheckUpdate = null;
        target.tvLicenses = null;
        target.tvConsent = null;
        target.tvInApp = null;
        target.rlAds = null;
        target.tvMoreApps = null;
        target.ivBack = null;

        // Each listener captures target, so a listener left on a view would keep the activity
        // reachable for as long as the view lives. Removing the listener and then the view
        // reference breaks both links.
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
        tvRateAppView.setOnClickListener(null);
        tvRateAppView = null;
        tvCheckUpdateView.setOnClickListener(null);
        tvCheckUpdateView = null;
        tvLicensesView.setOnClickListener(null);
        tvLicensesView = null;
        tvConsentView.setOnClickListener(null);
        tvConsentView = null;
        tvInAppView.setOnClickListener(null);
        tvInAppView = null;
        tvMoreAppsView.setOnClickListener(null);
        tvMoreAppsView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
