/*
 * Tests the app's network layer against the portal. One test covers the retry dialog shown when
 * the backend cannot be reached, another the offline check made before a request is sent. A third
 * uses the request classes directly: GsonRequest on parsing, UserChangePassRequest and
 * LoginRequest on values that need encoding, and RetryRequest on leaving out a null value. Answers
 * arrive through BaseCallBack on the main looper, so each is kept in an AtomicReference and
 * awaited with waitFor.
 */
package com.fenvidor.synservice.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.fenvidor.synservice.PortalTest;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.activity.ForgotPassActivity;
import com.fenvidor.synservice.activity.LoginActivity;
import com.fenvidor.synservice.activity.WorkListActivity;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import portal.ServicePortal;

public class NetworkTest extends PortalTest {

    @Test
    public void yesOnTheNetworkFailureDialogSendsTheRequestAgain() throws Exception {
        signedIn();
        int port;
        // Binding port 0 finds a free port; the socket is closed at once so the first request
        // fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort(); // nothing listens there once it is closed
        }
        PreferencesUtil.saveToPrefs(app, "backend_url", "http://127.0.0.1:" + port + "/service");
        WorkListActivity works = launch(WorkListActivity.class, null);
        // The failure dialog appears only after the connection attempt fails on a background
        // thread.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You want to Retry?", message(dialog));
        // Started on the same port, so Yes resends to the same URL and now gets an answer.
        ServicePortal upAgain = ServicePortal.start(port, Paths.get("stubs/portal/seed.json"));
        try {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView list = works.findViewById(R.id.recyclerView);
            assertTrue(rows(list).get(0).startsWith("Request Id | SR1001 |"));
        } finally {
            upAgain.stop();
        }
    }

    @Test
    public void offlineAScreenAlertsAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the app's connectivity check reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ForgotPassActivity forgot = launch(ForgotPassActivity.class, null);
        type(forgot, R.id.edPhone, USER);
        click(forgot, R.id.fab);
        assertEquals("Check Internet Connection", message(ShadowDialog.getLatestDialog()));
        assertFalse(forgot.isFinishing());
        // no OTP was asked for
        assertEquals("No OTP was requested for " + USER, portal("verifyOtp", "username", USER, "otp_code", "1234").getString("Response"));
    }

    @Test
    public void bodiesBecomeJsonAndQueryValuesAreEncodedOrSkipped() throws Exception {
        // Only parseNetworkResponse is used, so the request is never queued and its method, URL
        // and listeners are irrelevant.
        GsonRequest<JSONObject> request = new GsonRequest<>(0, "", JSONObject.class, null, null, null, null);
        Response<JSONObject> good = request.parseNetworkResponse(
                new NetworkResponse("{\"Status\":\"1\",\"Response\":\"Peenya – ok\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Peenya – ok", good.result.getString("Response"));
        Response<JSONObject> bad = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        // A body that is not JSON comes back as a ParseError rather than an exception.
        assertTrue(!bad.isSuccess() && bad.error instanceof ParseError);

        // Ampersand, space, plus, percent, equals, hash and a non-ASCII letter would each corrupt
        // a query left unencoded.
        String odd = "r&v 1+%=#é";
        LoginActivity screen = launch(LoginActivity.class, null);
        AtomicReference<String> changed = new AtomicReference<>();
        // The password is changed to odd and then used to log in, which succeeds only if both
        // requests encode it the way the portal decodes it.
        new UserChangePassRequest(app).userChangePass(PASS, odd, odd, USER, new BaseCallBack<String>(screen) {
            @Override
            public void onDataReady(String data) {
                changed.set(data);
            }
        });
        waitFor(() -> changed.get() != null);
        assertEquals("1", new JSONObject(changed.get()).getString("Status"));
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        BaseCallBack<JSONObject> keep = new BaseCallBack<JSONObject>(screen) {
            @Override
            public void onDataReady(JSONObject data) {
                answer.set(data);
            }
        };
        new LoginRequest(app).login(USER, odd, keep);
        waitFor(() -> answer.get() != null);
        // getAndSet(null) clears the reference, so the next waitFor waits for a new answer.
        assertEquals("Login successful. Welcome Ravi Kumar", answer.getAndSet(null).getString("Response"));

        HashMap<String, String> noPassword = new HashMap<>();
        noPassword.put("username", USER);
        noPassword.put("password", null); // not sent at all, not as "null"
        new RetryRequest().retry(portal.baseUrl() + "/Engapi/login", keep, noPassword);
        waitFor(() -> answer.get() != null);
        // This is the portal's reply when a password is missing, which shows the null entry was
        // left out.
        assertEquals("Enter username and password", answer.get().getString("Response"));
    }

    private static String message(Dialog dialog) {
        // Fails unless the dialog is a showing AlertDialog, before its message is read.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
