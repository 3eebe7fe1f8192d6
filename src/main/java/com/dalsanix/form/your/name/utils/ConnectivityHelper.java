package com.dalsanix.form.your.name.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dalsanix.form.your.name.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The network: whether the device is online, and JSON from the app's server, whose address is
 * the server_base_url setting.
 */
public class ConnectivityHelper {

    public interface JsonCallback {
        /**
         * Runs on the main thread; json is null when the server could not be reached or did not
         * answer with JSON.
         */
        void onJson(JSONObject json);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens this app's details in the system settings; the result comes back with requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fetches path, relative to the server's address, on a background thread.
     */
    public static void getJson(Context context, String path, JsonCallback callback) {
        String address = context.getString(R.string.server_base_url) + path;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject json = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        body.write(buffer, 0, read);
                    }
                    json = new JSONObject(body.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // unreachable, or not JSON: the callback gets null
            }
            JSONObject answer = json;
            mainHandler.post(() -> callback.onJson(answer));
        }).start();
    }
}
