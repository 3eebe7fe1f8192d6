/*
 * Gives each Robolectric test a fresh start and a local HTTP server. Before each test it resets
 * static state the app keeps between tests, then serves files from stubs/server on the loopback
 * port named by the app's server_base_url string; a test can swap one file's body by putting it in
 * serverAnswers before it builds a screen. The helpers read the intents an activity started, read
 * and press the newest dialog, run the main looper, take the network away, and read or set boolean
 * preferences. Tests that wait on a server reply use idleUntil, because HttpServer answers on its
 * own thread while the test drives the main looper.
 */
package com.dalsanix.form.your.name.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsanix.form.your.name.R;
import com.dalsanix.form.your.name.datalayers.storage.AppPref;
import com.dalsanix.form.your.name.utils.ConsentHolder;
import com.dalsanix.form.your.name.utils.PermissionHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import billing.BillingStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the server stand-in's files (stubs/server) in-process at the app's server address, and
 * clears what the app keeps for a whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Answers served instead of the file of that name. */
    final Map<String, String> serverAnswers = new HashMap<>();
    Application app;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Static fields live as long as the JVM, not one test, so each one is reset here;
        // otherwise a consent answer, a paid state or an open permission dialog from one test
        // would carry into the next.
        app = RuntimeEnvironment.getApplication();
        BaseAdActivity.serverAds = null;
        ConsentHolder.consentResponse = null;
        BillingStandIn.setPaidForTest(false);
        PermissionHelper.dismissPermissionDialog();
        // The port is read from the app's own server_base_url resource, so the app reaches this
        // server with no change; a URL without a port makes Uri.getPort return -1, and
        // InetSocketAddress then throws.
        int port = Uri.parse(app.getString(R.string.server_base_url)).getPort();
        // The server binds only to loopback; a backlog of 0 lets HttpServer use the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped, so a request for /consent.json looks up the key
            // consent.json and then the file stubs/server/consent.json, relative to the working
            // directory of the test run.
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = Paths.get("stubs/server", name);
            // An entry in serverAnswers wins over a file of the same name; with neither, body
            // stays null and the reply is a 404.
            byte[] body = serverAnswers.containsKey(name) ? serverAnswers.get(name).getBytes(StandardCharsets.UTF_8)
                    : Files.exists(file) ? Files.readAllBytes(file) : null;
            // Asks the client not to keep the connection open for later requests.
            exchange.getResponseHeaders().add("Connection", "close");
            // A length of -1 tells HttpServer that no body follows, which the 404 needs; a 200
            // sends the exact byte count, so a 20-byte answer is sent as length 20.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream ends the exchange, even for the 404, which writes nothing.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A test may call stopServer itself to make the server unreachable, so the null check
        // keeps the later @After call from stopping it a second time.
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges to finish.
            server.stop(0);
            server = null;
        }
    }

    /** The intents the activity started, oldest first; each is returned once. */
    static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity hands out the newest intent first and removes it, so inserting
        // each at index 0 puts the list back in oldest-first order; a second call for the same
        // activity gets an empty list.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** The class names of the screens the activity started, oldest first. */
    static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent intent : started(activity)) {
            // Intents without a component, such as a store page opened by URI, are skipped, so the
            // list holds only screens of the app.
            if (intent.getComponent() != null) {
                screens.add(intent.getComponent().getClassName());
            }
        }
        return screens;
    }

    /** The title and text of the dialog shown last, or null when none was shown. */
    static String latestDialogText() {
        // Reads the two text views by the ids in dialog_message, the layout showMessageDialog
        // uses, so it is meant for dialogs built that way.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText() + "\n"
                + ((TextView) dialog.findViewById(R.id.tvDialogText)).getText();
    }

    /**
     * Needs a dialog to have been shown. bindButton dismisses the dialog before it calls the
     * listener, so the dialog is already closed when the app's code runs.
     */
    static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** A tap; the main thread then runs what it posted (ButterKnife takes taps again only after that). */
    static void click(View view) {
        view.performClick();
        // Runs whatever the tap posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void goOffline() {
        // With no active network info, the app finds itself offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    boolean stored(String key) {
        // A key that was never set reads as false.
        return AppPref.getInstance(app).getValue(key, false);
    }

    void store(String key) {
        AppPref.getInstance(app).setValue(key, true);
    }

    /** Runs the main thread's tasks until the condition holds, as the server's answers arrive. */
    static void idleUntil(BooleanSupplier condition) {
        // The limit is 10 seconds of wall-clock time, because the server replies in real time and
        // not on Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round runs the posted tasks first, then checks the condition, then sleeps 10 ms
            // so the server thread can reply, which gives roughly 1000 rounds before fail.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again and keeps looping until time runs out.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }
}
