/*
 * Binds tvAppVersion from the splash layout into SplashActivity and throws at construction if the
 * id is missing or is not a TextView. unbind clears the field and throws IllegalStateException if
 * called a second time.
 */
package com.dalsanix.form.your.name.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanix.form.your.name.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the field stops the activity from holding the view after unbinding.
        target.tvAppVersion = null;
    }
}
