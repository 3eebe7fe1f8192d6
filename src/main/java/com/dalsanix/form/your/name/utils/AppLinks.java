package com.dalsanix.form.your.name.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.update.VersionChecker;

/**
 * Store pages, the update check and the no-internet dialog.
 */
public class AppLinks {

    public static void rateApp(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The store app's page for packageName, or the store's web page when no store app answers.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showNoInternetDialog(Activity activity) {
        UpdateDialog.showMessageDialog(activity, activity.getString(R.string.no_internet_title),
                activity.getString(R.string.no_internet_text), activity.getString(R.string.ok), null, null, null);
    }

    /**
     * Shows the update dialog when the server names a newer version, and a short message
     * otherwise.
     */
    public static void checkForUpdate(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new VersionChecker(activity).checkVersion(packageInfo, (versionInfo, versionName, versionDate, newVersionFound) -> {
            if (newVersionFound) {
                UpdateDialog.showDialog(activity, versionName, view -> rateApp(activity));
            } else {
                Toast.makeText(activity, R.string.up_to_date, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
