/*
 * Tests the app's requests to the local server from AppTestBase: the consent answer and what the
 * app stores for EEA and non-EEA users, the policy page taken from that answer, the version check
 * and its update dialog, and the lists of other apps on the exit and app-center screens. A test
 * changes one reply by putting a body in serverAnswers before it builds the screen, then waits
 * with idleUntil until the reply has been handled. The expected values (policy URL, app names,
 * package names, four apps) match the default files in stubs/server.
 */
package com.dalsanix.form.your.name.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.utils.ConsentHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consent, privacy policy, update check and the maker's other apps, against the served stand-in.
 */
public class ServerJobsTest extends AppTestBase {
    /**
     * Must equal urlPp in the default consent file, as the non-EEA test checks; EEA_CONSENT uses
     * it too, so both answers name the same page.
     */
    private static final String POLICY = "http://localhost:8765/privacy.html";
    /**
     * The same shape as the default answer but with isEea true; EEA tests serve it in place of
     * consent.json.
     */
    private static final String EEA_CONSENT = "{\"data\": {\"isEea\": true, \"account\": {\"urlPp\": \"" + POLICY + "\"}}}";

    private static String storePage(String packageName) {
        // The market URI the app opens for a package's store page.
        return "market://details?id=" + packageName;
    }

    @Test
    public void nonEeaUserGetsConsentStoredWithoutBeingAsked() {
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        // With the default answer, consent is stored with no dialog and without EEA_USER or
        // SHOW_NON_PERSONALIZE_ADS_KEY, and the banner area shows.
        idleUntil(() -> stored("ADS_CONSENT_SET_KEY"));
        assertFalse(stored("EEA_USER"));
        assertFalse(stored("SHOW_NON_PERSONALIZE_ADS_KEY"));
        assertEquals(POLICY, ConsentHolder.consentResponse.getData().getAccount().getUrlPp());
        assertNull(latestDialogText());
        assertEquals(View.VISIBLE, activity.lladd.getVisibility());
    }

    @Test
    public void eeaUserIsAskedAndTheAnswerIsStored() {
        serverAnswers.put("consent.json", EEA_CONSENT);
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        // An EEA user gets a dialog whose text holds the policy URL; until they answer, EEA_USER
        // is stored but consent is not, and the banner area stays hidden.
        idleUntil(() -> latestDialogText() != null);
        assertTrue(latestDialogText().contains(POLICY));
        assertTrue(stored("EEA_USER"));
        assertFalse(stored("ADS_CONSENT_SET_KEY"));
        assertEquals(View.GONE, activity.lladd.getVisibility());

        // The negative button stores both consent and SHOW_NON_PERSONALIZE_ADS_KEY, and the banner
        // area shows at once on the same screen.
        clickDialogButton(R.id.btnDialogNegative);
        assertTrue(stored("ADS_CONSENT_SET_KEY"));
        assertTrue(stored("SHOW_NON_PERSONALIZE_ADS_KEY"));
        assertEquals(View.VISIBLE, activity.lladd.getVisibility());
    }

    @Test
    public void serverDownSplashGoesOnWithoutConsent() {
        // Stopping the server before the splash starts makes the splash's request fail.
        stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.tvAppVersion.getText().length() > 0);
        assertFalse(stored("ADS_CONSENT_SET_KEY"));
        // No consent was stored, yet the splash still asks for permissions, so a failed request
        // does not stop the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void settingsConsentRowShowsOnlyForEeaUserAndAsksAgain() {
        store("ADS_CONSENT_SET_KEY");
        // With consent stored but no EEA_USER, the consent row is hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get().tvConsent.getVisibility());

        store("EEA_USER");
        // The EEA answer is served because tapping the row asks the server again before the dialog
        // appears.
        serverAnswers.put("consent.json", EEA_CONSENT);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.tvConsent.getVisibility());
        click(settings.tvConsent);
        idleUntil(() -> latestDialogText() != null);
        clickDialogButton(R.id.btnDialogNegative);
        assertTrue(stored("SHOW_NON_PERSONALIZE_ADS_KEY"));
    }

    @Test
    public void privacyRowFetchesConsentThenShowsItsPolicyPage() {
        store("ADS_CONSENT_SET_KEY");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // performClick instead of click, so the main looper does not run yet and consentLoading
        // can be seen while the request is still open.
        settings.tvPrivacy.performClick();
        assertTrue(settings.consentLoading);
        idleUntil(() -> !settings.consentLoading);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), page.getComponent().getClassName());
        // The policy screen gets its URL from the intent, so building it with that intent shows
        // which page wvAll loaded.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, page).setup().get();
        assertEquals(POLICY, shadowOf(policy.wvAll).getLastLoadedUrl());
    }

    @Test
    public void newerVersionAtStartOffersUpdateThatOpensStoreAndFinishes() {
        // A version above the installed 1.0.1, which LaunchTest checks, makes the start screen
        // offer an update.
        serverAnswers.put("version.json", "{\"versionName\": \"1.0.10\", \"versionDate\": \"2026-12-10\"}");
        store("ADS_CONSENT_SET_KEY");
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        idleUntil(() -> latestDialogText() != null);
        assertTrue(latestDialogText().contains("1.0.10"));
        // Update opens this package's store page and finishes the start screen.
        clickDialogButton(R.id.btnDialogPositive);
        assertEquals(storePage(app.getPackageName()), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionShowsNothingAtStartAndUpToDateFromSettings() {
        store("ADS_CONSENT_SET_KEY");
        Robolectric.buildActivity(FirstScreenActivity.class).setup();
        // AnalyticsLogger writes the event as "name: value", so this waits for the isPublish event
        // with false before it checks that no dialog appeared.
        idleUntil(() -> ShadowLog.getLogsForTag("AnalyticsLogger").stream().anyMatch(log -> log.msg.equals("isPublish: false")));
        assertNull(latestDialogText());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.tvCheckUpdate);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // From settings, the same version gives a toast with the up_to_date string instead of
        // nothing.
        assertEquals(app.getString(R.string.up_to_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenShowsOtherAppsOpensTheirStorePageAndPolicy() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The fourth slot filling in shows the app list has arrived.
        idleUntil(() -> exit.tvAds4.getText().length() > 0);
        assertEquals("Sample App One", exit.tvAds1.getText().toString());
        click(exit.llAds3);
        // Tapping the third slot opens the store page of the third app.
        assertEquals(storePage("com.example.sample.three"), shadowOf(exit).getNextStartedActivity().getDataString());
        click(exit.rlpolicy);
        // The policy row fetches consent first; the page in the url extra comes from that answer.
        idleUntil(() -> ConsentHolder.consentResponse != null);
        assertEquals(POLICY, shadowOf(exit).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void exitScreenHidesAdAreaWithoutOtherApps() {
        // An empty apps list makes the exit screen hide its whole ad area.
        serverAnswers.put("apps.json", "{\"apps\": []}");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idleUntil(() -> exit.rlAdLayout.getVisibility() == View.GONE);
    }

    @Test
    public void appCenterListsOtherAppsAndNeedsTheNetwork() {
        store("ADS_CONSENT_SET_KEY");
        FirstScreenActivity online = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        click(online.ivAppCenter);
        assertEquals(AdvertisementActivity.class.getName(), startedScreens(online).get(0));

        AdvertisementActivity center = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        ListView apps = center.findViewById(R.id.lvApps);
        idleUntil(() -> apps.getAdapter() != null);
        // Four apps in the list; item 1, the second, opens its own store page.
        assertEquals(4, apps.getAdapter().getCount());
        shadowOf(apps).performItemClick(1);
        assertEquals(storePage("com.example.sample.two"), shadowOf(center).getNextStartedActivity().getDataString());

        // With no active network, the app-center icon shows the no-internet dialog and opens
        // nothing.
        goOffline();
        FirstScreenActivity offline = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        click(offline.ivAppCenter);
        assertTrue(latestDialogText().startsWith(app.getString(R.string.no_internet_title)));
        assertTrue(startedScreens(offline).isEmpty());
    }
}
