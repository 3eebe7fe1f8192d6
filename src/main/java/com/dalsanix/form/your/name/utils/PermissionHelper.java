/*
 * Checks, explains and requests runtime permissions. Only the last explanation dialog shown is
 * tracked, in a static field, so dismissPermissionDialog closes that one. hasPermissions is true
 * only when every permission is granted, so an empty array counts as granted.
 */
package com.dalsanix.form.your.name.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsanix.form.your.name.R;

/**
 * Runtime permissions, and the one dialog that explains why they are needed.
 */
public class PermissionHelper {
    private static Dialog permissionDialog;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to return false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would explain any of the permissions before asking again.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // One permission that needs an explanation is enough. The system answers false both
            // before the first request and after the user chose never to ask again, so false alone
            // cannot tell those apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The dialog cannot be closed by back or an outside tap, so the user must choose allow or
     * exit; a new dialog replaces the tracked reference.
     */
    public static void showPermissionDialog(Activity activity, String title, String text,
                                            View.OnClickListener positive, View.OnClickListener negative) {
        permissionDialog = UpdateDialog.showMessageDialog(activity, title, text,
                activity.getString(R.string.allow), positive, activity.getString(R.string.exit), negative);
        permissionDialog.setCancelable(false);
    }

    public static void dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            // Clearing the reference makes a second call do nothing.
            permissionDialog = null;
        }
    }
}
