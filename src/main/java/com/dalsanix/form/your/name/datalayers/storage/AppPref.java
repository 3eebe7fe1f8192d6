/*
 * Reads and writes boolean flags in the private "app_pref" SharedPreferences file. Each
 * getInstance builds a new wrapper over the same file, so every instance sees the same values.
 */
package com.dalsanix.form.your.name.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags (consent, ad removal, EEA user), in SharedPreferences.
 */
public class AppPref {
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
