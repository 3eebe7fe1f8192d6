/*
 * Tests settings rows (ad removal, licences, rating, back, offline rows), banner visibility on
 * three screens under the consent and ad-removal flags, the splash's ad timeout and its back
 * handling, and the notification service. Flags are set with store before a screen is built, and
 * fresh screens are built after each change. BillingStandIn.setPaidForTest decides whether a
 * purchase comes back paid. Each test starts from the state AppTestBase resets.
 */
package com.dalsanix.form.your.name.activities;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.notification.service.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import billing.BillingStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings rows, ads, ad removal and the notification service.
 */
public class SettingsAdsTest extends AppTestBase {

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheStoreSaysPaid() {
        store("ADS_CONSENT_SET_KEY");
        store("EEA_USER");
        SettingActivity settings = settings();
        click(settings.tvInApp);
        // While unpaid, the tap stores nothing and the ad area stays.
        assertFalse(stored("REMOVE_ADS_KEY"));
        assertEquals(View.VISIBLE, settings.rlAds.getVisibility());

        BillingStandIn.setPaidForTest(true);
        click(settings.tvInApp);
        // Once billing reports paid, the same tap stores REMOVE_ADS_KEY and hides the ad area and
        // also the consent row that EEA_USER had shown.
        assertTrue(stored("REMOVE_ADS_KEY"));
        assertEquals(View.GONE, settings.rlAds.getVisibility());
        assertEquals(View.GONE, settings.tvConsent.getVisibility());
    }

    @Test
    public void licencesRowShowsTheLicencePage() throws Exception {
        SettingActivity settings = settings();
        click(settings.tvLicenses);
        Intent next = shadowOf(settings).getNextStartedActivity();
        LicenseDetailActivity licences = Robolectric.buildActivity(LicenseDetailActivity.class, next).setup().get();
        // Exactly one file lies in assets/license, the page the licence screen loads.
        assertEquals(1, app.getAssets().list("license").length);
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(licences.wvAll).getLastLoadedUrl());
    }

    @Test
    public void rateOpensStoreAppElseStoreWebPage() {
        SettingActivity settings = settings();
        click(settings.tvRateApp);
        // Robolectric starts any intent without looking for a handler by default, so the first tap
        // opens the market URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web page gets a handler, the browser ResolveInfo. checkActivities(true) makes
        // starting an intent with no handler fail, so the second tap falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        click(settings.tvRateApp);
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void backArrowClosesSettings() {
        SettingActivity settings = settings();
        click(settings.ivBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void offlineNetworkRowsShowNoInternetDialog() {
        goOffline();
        SettingActivity settings = settings();
        // While offline, each of the four network rows shows the no-internet dialog.
        View[] rows = {settings.tvInApp, settings.tvConsent, settings.tvPrivacy, settings.tvMoreApps};
        for (View row : rows) {
            click(row);
            assertTrue(latestDialogText().startsWith(app.getString(R.string.no_internet_title)));
        }
        // One dialog for each tap (4 in all), and no started intent, show that none of the rows
        // went on.
        assertEquals(rows.length, ShadowDialog.getShownDialogs().size());
        assertTrue(started(settings).isEmpty());
    }

    @Test
    public void bannersShowOnlyWithConsentAndNotAfterAdRemoval() {
        // All three stages run offline, so only the stored flags change between them.
        goOffline();
        assertBanners(View.GONE);
        // Without consent the areas are gone, consent shows them, and REMOVE_ADS_KEY hides them
        // again even though consent is still stored.
        store("ADS_CONSENT_SET_KEY");
        assertBanners(View.VISIBLE);
        store("REMOVE_ADS_KEY");
        assertBanners(View.GONE);
    }

    private void assertBanners(int visibility) {
        Intent meaning = new Intent(app, SecondScreenActivity.class).putExtra("personname", "Al");
        // Builds fresh screens on each call, so each check sees the flags as stored at that point;
        // the name screen, the meaning screen and settings must all agree.
        assertEquals(visibility, Robolectric.buildActivity(FirstScreenActivity.class).setup().get().lladd.getVisibility());
        assertEquals(visibility, Robolectric.buildActivity(SecondScreenActivity.class, meaning).setup().get().lladd.getVisibility());
        assertEquals(visibility, settings().rlAds.getVisibility());
    }

    @Test
    public void splashGoesOnThreeSecondsAfterTheAdFailsToLoad() {
        store("ADS_CONSENT_SET_KEY");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent stored the splash creates an interstitial. Here it never loads, and the
        // splash goes on 3 s after that: at 2.9 s there is no permission request yet, and at 3.1 s
        // there is one.
        assertNotNull(splash.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.interstitialAd.isLoaded());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        // Keys add up, since nothing clears them, so the first round has only REMOVE_ADS_KEY and
        // the second has both keys.
        for (String key : new String[]{"REMOVE_ADS_KEY", "ADS_CONSENT_SET_KEY"}) {
            store(key);
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            // Permissions are granted up front, so only the back press can keep the splash from
            // going on.
            shadowOf(app).grantPermissions(controller.get().storagePermissions);
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            // After back and destroy, 16 s of delayed tasks run, and still no screen may be
            // opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertEquals(Collections.emptyList(), startedScreens(controller.get()));
        }
    }

    @Test
    public void nameScreenStartsNotificationServiceUnlessRunning() {
        store("ADS_CONSENT_SET_KEY");
        Robolectric.buildActivity(FirstScreenActivity.class).setup();
        // The first start screen starts NotificationService.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        // Once ActivityManager lists the service as running, a second start screen starts none.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildActivity(FirstScreenActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void notificationServicePostsOneNotificationThatOpensTheAppAndKeepsRunning() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // START_STICKY asks the system to start the service again if it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, titled with the app's name, whose tap opens SplashActivity.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
