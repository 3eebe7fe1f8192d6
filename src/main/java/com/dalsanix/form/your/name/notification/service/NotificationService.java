/*
 * Each start command posts the same notification, with id 1. Tapping it opens SplashActivity and
 * clears it. START_STICKY asks the system to restart the service after it is killed, and binding
 * is refused because onBind returns null.
 */
package com.dalsanix.form.your.name.notification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.activities.SplashActivity;

/**
 * Posts one notification that opens the app, and keeps running.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "name_meaning";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one with an existing id again does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from M on, and newer releases require a mutability flag on a
            // PendingIntent; this fixed intent needs no changes.
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), pendingFlags);
        // Reusing NOTIFICATION_ID replaces the earlier notification instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
        // After a restart the system may pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
