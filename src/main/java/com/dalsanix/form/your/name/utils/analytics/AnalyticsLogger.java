package com.dalsanix.form.your.name.utils.analytics;

import android.util.Log;

/**
 * Writes analytics events to the log.
 */
public class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";

    public static void logEvent(String name, String value) {
        Log.d(TAG, name + ": " + value);
    }
}
