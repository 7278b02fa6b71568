/*
 * Robolectric tests of the home screen. They check that each of the three navigation controls
 * starts its screen, that a valid password change is accepted and governs later logins, and that
 * bad input leaves the password unchanged. changePassword opens the dialog from the home screen;
 * fill types the three fields, presses OK and idles the looper so the reply can be handled.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.fenvidor.synservice.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends PortalTest {

    @Test
    public void controlsOpenTheirScreens() throws Exception {
        signedIn();
        int[] controls = {R.id.worksPending, R.id.callsCompleted, R.id.newRequest};
        Class<?>[] screens = {WorkListActivity.class, JobListActivity.class, NewRequestActivity.class};
        for (int i = 0; i < controls.length; i++) {
            // A fresh home screen is launched each round, since two of the controls finish the
            // activity they are clicked on.
            MainActivity home = launch(MainActivity.class, null);
            click(home, controls[i]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void changePasswordTakesEffect() throws Exception {
        signedIn();
        Dialog dialog = changePassword(launch(MainActivity.class, null), PASS, "new@456", "new@456");
        assertEquals("Password changed successfully", waitForAlert());
        assertFalse(dialog.isShowing());
        // The new password now logs in (Status "1") and the old one is refused (Status "0").
        assertEquals("1", portal("login", "username", USER, "password", "new@456").getString("Status"));
        assertEquals("0", portal("login", "username", USER, "password", PASS).getString("Status"));
    }

    @Test
    public void changePasswordMismatchSendsNothingAndWrongOldShowsThePortalsMessage() throws Exception {
        signedIn();
        MainActivity home = launch(MainActivity.class, null);
        // Confirm differs from the new password in its last character, so the check on the device
        // must stop the request.
        Dialog dialog = changePassword(home, PASS, "new@456", "new@457");
        assertEquals("New & Confirm Password Mismatch", alert());
        // A request would start a ProgressDialog.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals("1", portal("login", "username", USER, "password", PASS).getString("Status"));

        // The mismatch alert is closed before the second attempt so the next alert read is the
        // portal's.
        ShadowDialog.getLatestDialog().dismiss();
        fill(dialog, "wrong", "new@456", "new@456");
        assertEquals("Old password is incorrect", waitForAlert());
        // A wrong old password leaves the dialog open, because only status "1" dismisses it.
        assertTrue(dialog.isShowing());
        assertEquals("1", portal("login", "username", USER, "password", PASS).getString("Status"));
    }

    private static Dialog changePassword(MainActivity home, String old, String pass, String confirm) {
        click(home, R.id.changePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, old, pass, confirm);
        return dialog;
    }

    private static void fill(Dialog dialog, String old, String pass, String confirm) {
        ((EditText) dialog.findViewById(R.id.edOldPass)).setText(old);
        ((EditText) dialog.findViewById(R.id.edNewPass)).setText(pass);
        ((EditText) dialog.findViewById(R.id.edConfirmPass)).setText(confirm);
        assertTrue(dialog.findViewById(R.id.btn_ok).performClick());
        idle();
    }
}
