/*
 * Tests RequestDetailActivity, the screen on which the engineer answers a call. open() starts it
 * with the extras the Works Pending list passes and waits for the call's details, and submit()
 * taps Submit and returns the alert. Tests set the acknowledgement, status, QC results, photo,
 * solution and notes, then read the outcome back from the portal: detail fields, history lists and
 * the pending and done lists. Others cover the on-hold dialog, a refused upload and the checks
 * made before anything is sent. open and submit have package access, so SparesTest reuses them.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenvidor.synservice.activity.RequestDetailActivity;
import com.fenvidor.synservice.util.PreferencesUtil;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WorkCallTest extends PortalTest {
    /**
     * Bytes written to the cache as the picked photo and later compared with what the portal
     * serves back.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Before
    public void signIn() throws Exception {
        signedIn();
    }

    /** Opens call SR100{id} as the Works Pending list does, once its details have arrived. */
    static RequestDetailActivity open(String id) throws Exception {
        // The request id is "SR100" plus id, so "6" opens SR1006; the same id goes in workId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestDetailActivity.class)
                .putExtra("onhold_info", new JSONObject().put("id", id).put("request_id", "SR100" + id).toString())
                .putExtra("workId", id);
        RequestDetailActivity call = launch(RequestDetailActivity.class, intent);
        // The header shows the request id only once the details have arrived.
        waitFor(() -> textOf(call.findViewById(R.id.request_id)).endsWith("SR100" + id));
        return call;
    }

    /** Taps Submit; the warning, or the portal's answer once the upload is done. */
    static String submit(Activity call) throws Exception {
        click(call, R.id.btn_ok);
        return waitForAlert();
    }

    /** Taps a radio button (it has no click listener of its own, so click() would refuse). */
    private static void check(Activity call, int id) {
        call.findViewById(id).performClick();
        idle();
    }

    @Test
    public void acceptingANewCallRecordsTheAcknowledgement() throws Exception {
        RequestDetailActivity call = open("1");
        check(call, R.id.rbAccept);
        assertEquals("Service request SR1001 updated (accepted)", submit(call));
        assertEquals("accept", portal("service_request_detail", "id", "1").getString("eng_ack"));
    }

    @Test
    public void completingACallSendsQcResultPhotoSolutionAndNotes() throws Exception {
        // Checked first, so the later absence from this list proves the submit moved the call.
        assertTrue(portal("workin_prog_list", "employeeid", EMP).toString().contains("SR1002"));
        RequestDetailActivity call = open("2");
        RecyclerView qc = call.findViewById(R.id.qcRV);
        List<String> qcRows = rows(qc);
        // Call 2's model has three QC parameters; row 1 is the one whose result is set below.
        assertEquals(3, qcRows.size());
        assertTrue(qcRows.get(1), qcRows.get(1).startsWith("Holding Time (s)"));
        ((EditText) qc.getChildAt(1).findViewById(R.id.resultValue)).setText("14");

        click(call, R.id.imageLayout);
        // The photo picker is started for a result, and the file URI is delivered back to the
        // screen below.
        Intent pick = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), PNG);
        shadowOf(call).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        check(call, R.id.rb2);
        type(call, R.id.eng_solution, "Replaced the plate gaskets");
        type(call, R.id.eng_notes, "Flow rate back to normal");
        assertEquals("Service request SR1002 updated (completed)", submit(call));

        JSONObject detail = portal("service_request_detail", "id", "2");
        assertEquals("16", detail.getString("status"));
        // The stored image name is a URL the portal serves, and its bytes must match the upload
        // exactly.
        assertArrayEquals(PNG, new URL(detail.getString("service_image_name")).openStream().readAllBytes());
        assertTrue(portal("history_engg_solutions", "req_id", "2").toString().contains("Replaced the plate gaskets"));
        assertTrue(portal("history_engg_notes", "req_id", "2").toString().contains("Flow rate back to normal"));
        // modelid 102 is queried with call 2's id; index 1 is the row edited above.
        assertEquals("14", portal("qc_parameter_master", "modelid", "102", "id", "2")
                .getJSONArray("qc_parameter_details").getJSONObject(1).getString("result_qc_value"));
        assertFalse(portal("workin_prog_list", "employeeid", EMP).toString().contains("SR1002"));
        assertTrue(portal("job_done_list", "employeeid", EMP).toString().contains("SR1002"));
    }

    @Test
    public void onHoldRecordsTheDateAndReason() throws Exception {
        RequestDetailActivity call = open("6");
        // Choosing on hold opens a dialog for the date and reason.
        check(call, R.id.rb1);
        Dialog hold = ShadowDialog.getLatestDialog();
        // Kept to compare with the date the portal records.
        String date = textOf(hold.findViewById(R.id.Date));
        assertTrue(hold.findViewById(R.id.btn_ok).performClick());
        assertEquals("Enter Valid On Hold Reason", alert());
        // Dismissing the warning leaves the on-hold dialog open so the reason can be entered.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(hold.isShowing());
        ((EditText) hold.findViewById(R.id.reason)).setText("Gauge sent for repair");
        assertTrue(hold.findViewById(R.id.btn_ok).performClick());
        idle();
        // A valid reason closes the dialog.
        assertFalse(hold.isShowing());
        type(call, R.id.eng_solution, "Calibration deferred");
        assertEquals("Service request SR1006 updated (on hold)", submit(call));

        JSONArray held = portal("history_on_hold", "req_id", "6").getJSONArray("history_on_hold");
        assertEquals(date, held.getJSONObject(0).getString("onhold_date"));
        assertEquals("Gauge sent for repair", held.getJSONObject(0).getString("onhold_reason"));
        assertEquals("9", portal("service_request_detail", "id", "6").getString("status"));
    }

    @Test
    public void aRefusedUploadShowsItsErrorAndTheCallStaysOpen() throws Exception {
        RequestDetailActivity call = open("1");
        check(call, R.id.rbAccept);
        // Changed after the call is open, so only the upload goes to a path the portal answers
        // with 404.
        PreferencesUtil.saveToPrefs(app, "backend_url", portal.baseUrl() + "/moved");
        assertEquals("Error occurred! Http Status Code: 404", submit(call));
        assertFalse(call.isFinishing());
    }

    @Test
    public void submitWarnsOfAMissingAcknowledgementImageOrSolution() throws Exception {
        // Nothing is sent when the check fails, so the portal still has no acknowledgement for
        // call 1.
        assertEquals("Select Acknowledgement", submit(open("1")));
        assertEquals("", portal("service_request_detail", "id", "1").getString("eng_ack"));
        // An Installation call with no photo here and none on the portal.
        assertEquals("", portal("service_request_detail", "id", "3").getString("service_image_name"));
        RequestDetailActivity installation = open("3");
        type(installation, R.id.eng_solution, "Installed the press");
        assertEquals("Image Required", submit(installation));
        // Calibration needs no photo, but a solution.
        assertEquals("Engineer Solution Required", submit(open("6")));
    }
}
