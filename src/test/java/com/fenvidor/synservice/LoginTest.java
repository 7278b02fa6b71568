/*
 * Robolectric tests of sign-in and password recovery, driven through the screens. A good username
 * and password must open the home screen and keep the login reply and username but no password. A
 * wrong password must show the portal's message. The forgot-password, OTP and new-password chain
 * must leave only the new password working. Each screen's warnings must appear without any request
 * being sent. press and the dialog click helper close or press alerts and then let the main looper
 * run.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.fenvidor.synservice.activity.*;
import com.fenvidor.synservice.util.PreferencesUtil;

import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends PortalTest {

    @Test
    public void goodPairOpensHomeAndKeepsTheLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.edUser, USER);
        type(login, R.id.edPass, PASS);
        click(login, R.id.fab);
        // Login finishes itself on success, so the test waits for that before following it to the
        // next screen.
        waitFor(login::isFinishing);
        follow(login, MainActivity.class);
        // The saved login reply is JSON whose emp_id must match the account's.
        JSONObject saved = new JSONObject(PreferencesUtil.getFromPrefs(app, "response", ""));
        assertEquals(EMP, saved.getString("emp_id"));
        assertEquals(USER, PreferencesUtil.getFromPrefs(app, "username", ""));
        // A missing key returns the default, so getting "not kept" back shows no password was
        // stored.
        assertEquals("not kept", PreferencesUtil.getFromPrefs(app, "password", "not kept"));
    }

    @Test
    public void wrongPasswordShowsThePortalsMessage() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.edUser, USER);
        type(login, R.id.edPass, "wrong");
        click(login, R.id.fab);
        assertEquals("Invalid username or password", waitForAlert());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forgotPasswordOtpAndNewPasswordLetHimIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.forgotPassText);
        ForgotPassActivity forgot = follow(login, ForgotPassActivity.class);
        type(forgot, R.id.edPhone, USER);
        click(forgot, R.id.fab);
        waitFor(forgot::isFinishing);
        OtpActivity otp = follow(forgot, OtpActivity.class);
        // The OTP goes by SMS, which the app never shows: a second request gets the newest OTP,
        // the one the portal keeps, as the engineer would read it off his phone.
        type(otp, R.id.edOtp, portal("forgotPassword", "username", USER).getString("otpcode"));
        click(otp, R.id.fab);
        waitFor(otp::isFinishing);
        ChangePassActivity change = follow(otp, ChangePassActivity.class);
        type(change, R.id.edNewPass, "new@456");
        type(change, R.id.edConfirmPass, "new@456");
        click(change, R.id.fab);
        assertEquals("Password changed successfully", waitForAlert());
        // Confirming the success alert closes the password screen and returns to login.
        click(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // One second of looper time lets the alert close and the screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(change.isFinishing());
        follow(change, LoginActivity.class);
        assertEquals("1", portal("login", "username", USER, "password", "new@456").getString("Status"));
        assertEquals("0", portal("login", "username", USER, "password", PASS).getString("Status"));
    }

    @Test
    public void warningsOnTheLoginAndPasswordScreens() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        assertEquals("Enter Valid Username", press(login, R.id.fab));
        type(login, R.id.edUser, USER);
        assertEquals("Enter Password", press(login, R.id.fab));

        ForgotPassActivity forgot = launch(ForgotPassActivity.class, null);
        // A nine-digit number must be rejected on the device as not a valid mobile number.
        type(forgot, R.id.edPhone, "987654321");
        assertEquals("Enter Valid Mobile Number", press(forgot, R.id.fab));

        ChangePassActivity change = launch(ChangePassActivity.class,
                new Intent(app, ChangePassActivity.class).putExtra("mobile", USER));
        type(change, R.id.edNewPass, "new@456");
        type(change, R.id.edConfirmPass, "new@457");
        assertEquals("New & Confirm Password Mismatch", press(change, R.id.fab));
        // None of these warnings sent a request (each request starts a ProgressDialog).
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals("1", portal("login", "username", USER, "password", PASS).getString("Status"));

        // An OTP is requested first so the portal holds one for USER; the wrong guess below is
        // checked against it.
        portal("forgotPassword", "username", USER);
        OtpActivity otp = launch(OtpActivity.class, new Intent(app, OtpActivity.class).putExtra("mobile", USER));
        assertEquals("Enter Valid OTP", press(otp, R.id.fab));
        type(otp, R.id.edOtp, "0000"); // OTPs are 1000..9999
        // A well-formed but wrong OTP reaches the portal and brings back its message, and the
        // screen stays open.
        assertEquals("Invalid OTP", press(otp, R.id.fab));
        assertFalse(otp.isFinishing());
    }

    /** Clicks (after closing the alert on screen) and returns the alert that follows. */
    private static String press(Activity activity, int id) throws InterruptedException {
        // Dismissing any earlier alert first means the text returned belongs to this click.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(activity, id);
        return waitForAlert();
    }

    /**
     * Dialog counterpart of the inherited click: presses a view inside a dialog, which must accept
     * the click, and then idles the looper.
     */
    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }
}
