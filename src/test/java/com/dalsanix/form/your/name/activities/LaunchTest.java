/*
 * Starts the activity the package manager names as launcher and follows the splash through. It
 * waits for consent to be stored, checks the version text, grants the storage permission the
 * splash asks for, and checks that the splash opened FirstScreenActivity exactly once and then
 * finished. Last, it builds that screen and prints its visible texts, gathered by a recursive walk
 * of the view tree.
 */
package com.dalsanix.form.your.name.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with the server stand-in up, and prints where it gets.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsVersionThenOpensNameScreenOnce() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the launch intent, so the test follows whatever the
        // manifest marks as launcher; the cast below expects that to be SplashActivity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        SplashActivity splash = (SplashActivity) activity;
        // Waits until the consent answer from the local server has been handled before it checks
        // the version text.
        idleUntil(() -> stored("ADS_CONSENT_SET_KEY"));
        assertEquals("Version 1.0.1", splash.tvAppVersion.getText().toString());
        System.out.println("Splash shows: " + splash.tvAppVersion.getText());

        // Moves the paused clock on 16 s so the splash's delayed steps run as far as its
        // permission request, which the next line reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED for each permission asked for, as the system passes them when the
        // user allows all of them.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granting does not call the activity back, so the result is handed to it directly; the
        // next 16 s then let it go on to the next screen.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        // Comparing against a one-element list also proves the screen was not opened twice.
        assertEquals(Collections.singletonList(FirstScreenActivity.class.getName()), startedScreens(splash));
        assertTrue(splash.isFinishing());

        // Robolectric does not start the intent the splash sent, so the screen it names is built
        // here.
        Activity reached = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        System.out.println("Reached " + reached.getClass().getSimpleName() + ", which shows: "
                + shownTexts(reached.getWindow().getDecorView(), new ArrayList<>()));
    }

    private static List<String> shownTexts(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so the method returns before visiting any
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, so only text a user can read ends up in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition means a view that is not a ViewGroup never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
