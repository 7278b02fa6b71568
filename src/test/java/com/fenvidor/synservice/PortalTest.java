/*
 * Base class for the app's Robolectric tests. Before each test it starts a ServicePortal from
 * stubs/portal/seed.json and saves its address as the app's backend_url, then stops the portal
 * afterwards. Subclasses sign in with signedIn(), start screens with launch() or follow(), and
 * drive them with type() and click(). waitFor() keeps running the main looper until answers from
 * background threads have been delivered. portal() queries the same server directly, so a test can
 * compare what a screen sent with what the portal stored.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.fenvidor.synservice.util.PreferencesUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.ServicePortal;

/** Each test: the app pointed at a fresh portal stand-in on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    /**
     * USER and PASS are the credentials signedIn() logs in with; EMP is the employee id tests pass
     * to the portal's work lists.
     */
    protected static final String USER = "9876543210", PASS = "ravi@123", EMP = "EMP003";
    protected ServicePortal portal;
    protected Application app;

    @Before
    public void startPortal() {
        // A new portal per test keeps one test's changes out of the next; with port 0 the address
        // comes from baseUrl().
        portal = ServicePortal.start(0, Paths.get("stubs/portal/seed.json"));
        app = RuntimeEnvironment.getApplication();
        // Saved before any activity launches, so the app's requests go to this portal.
        PreferencesUtil.saveToPrefs(app, "backend_url", portal.baseUrl());
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** What LoginActivity keeps after a good login. */
    protected void signedIn() throws Exception {
        // Stores the portal's own login answer rather than a hand-written one, so its shape always
        // matches the seed.
        PreferencesUtil.saveToPrefs(app, "response", portal("login", "username", USER, "password", PASS).toString());
        PreferencesUtil.saveToPrefs(app, "username", USER);
    }

    /** The portal's answer to a GET, as the app would get it. */
    protected JSONObject portal(String path, String... keyValues) throws Exception {
        // Builds base/Engapi/path?k1=v1&k2=v2& with each value URL-encoded; for example,
        // ("service_request_detail", "id", "7") gives ...?id=7&. keyValues must come in pairs, or
        // keyValues[i + 1] throws.
        StringBuilder url = new StringBuilder(portal.baseUrl() + "/Engapi/" + path + "?");
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // For status 400 and up the body is read from the error stream, so the portal's JSON error
        // is returned instead of an exception.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that {@code from} asked to start, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The recorded intent itself is relaunched, so the extras the first screen put in reach
        // the new one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start, got " + next,
                next != null && type.getName().equals(next.getComponent().getClassName()));
        return launch(type, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Volley's and AsyncTask's answers reach the main looper, until done (at most 15 s). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 15 s; the sleep gives network threads time to post their
        // answers.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // One last run and check, so a condition met right at the deadline still passes, and a
        // miss fails with "timed out".
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick() returns false when the view has no click listener, so this fails on a
        // control with no handler.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Text of the SweetAlertDialog on screen, "" when there is none. */
    protected static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" for any other dialog or a dismissed one, which lets waitForAlert poll until a
        // new alert shows.
        if (!(dialog instanceof SweetAlertDialog) || !dialog.isShowing()) {
            return "";
        }
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString().trim();
    }

    protected static String waitForAlert() throws InterruptedException {
        waitFor(() -> !alert().isEmpty());
        return alert();
    }

    /** Every text shown in a view and its children, joined by " | ". */
    protected static String textOf(View view) {
        // A TextView subclass such as a button or edit field yields its own text, and its children
        // are not visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                // Empty children are skipped, so no empty segments appear between separators.
                if (!text.isEmpty()) texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    /** The rows a RecyclerView shows, once its adapter has arrived. */
    protected static List<String> rows(RecyclerView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, that is, rows currently laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(textOf(list.getChildAt(i)));
        }
        return rows;
    }
}
