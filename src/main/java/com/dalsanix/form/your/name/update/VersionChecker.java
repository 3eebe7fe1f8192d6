package com.dalsanix.form.your.name.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalsanix.form.your.name.utils.ConnectivityHelper;

import org.json.JSONObject;

/**
 * Asks the app's server for the newest version and compares it with the installed one.
 */
public class VersionChecker {

    public interface OnVersionChecked {
        void onVersionChecked(JSONObject versionInfo, String versionName, String versionDate, boolean newVersionFound);
    }

    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    /**
     * Answers on the main thread, and not at all when the server cannot be reached. Without the
     * installed version (packageInfo null) no version counts as newer.
     */
    public void checkVersion(PackageInfo packageInfo, OnVersionChecked listener) {
        ConnectivityHelper.getJson(context, "version.json", json -> {
            if (json == null) {
                return;
            }
            String versionName = json.optString("versionName");
            boolean newVersionFound = packageInfo != null && isNewer(versionName, packageInfo.versionName);
            listener.onVersionChecked(json, versionName, json.optString("versionDate"), newVersionFound);
        });
    }

    /**
     * Compares dotted version numbers part by part: "1.0.10" is newer than "1.0.9", and a
     * missing part counts as 0.
     */
    static boolean isNewer(String candidate, String installed) {
        String[] candidateParts = candidate.split("\\.");
        String[] installedParts = installed.split("\\.");
        for (int i = 0; i < Math.max(candidateParts.length, installedParts.length); i++) {
            int difference = part(candidateParts, i) - part(installedParts, i);
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
