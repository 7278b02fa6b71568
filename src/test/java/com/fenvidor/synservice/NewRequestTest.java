/*
 * Drives NewRequestActivity end to end against the portal that PortalTest starts for each test.
 * Each test opens the form and waits for its start-up lists, then picks a search type, a customer
 * or serial, and the rest of the form. After each pick it waits for the lookup that pick triggers
 * before going on, because the next spinner's entries come from that answer. Results are checked
 * on the alert the form shows, by querying the portal directly, or by opening WorkListActivity.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvidor.synservice.activity.NewRequestActivity;
import com.fenvidor.synservice.activity.WorkListActivity;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NewRequestTest extends PortalTest {
    /**
     * System property read by Robolectric. It is set before and cleared after every test here, so
     * other test classes keep the default behaviour.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    /** Spinners notify their listener after layout, as on a device (Robolectric's shortcut calls it at once). */
    @Before
    public void realSpinners() {
        // Runs in @Before, so the property is in place before the test builds any activity.
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void shortcutSpinners() {
        // Cleared rather than set to "false", so later tests see Robolectric's default again.
        System.clearProperty(REAL_SPINNERS);
    }

    @Test
    public void byCustomerNameTheNewCallIsInWorksPending() throws Exception {
        NewRequestActivity form = openForm();
        // Choosing the search type starts no lookup, so there is nothing to wait for.
        pick(form, R.id.searchBySpinner, "Customer Name", null);
        customer(form, "Green Valley Dairy");
        // The name field fills only once the customer lookup answers, and the branch spinner is
        // not ready before that.
        waitFor(() -> text(form, R.id.edCustomerName).equals("Green Valley Dairy"));
        String answer = submit(form, "Mysuru Plant", "SYN-PX50", "SN-PX50-0002", "Sensor Fault");
        // Each test starts a fresh portal, so the first call created in any test is SR1007; the
        // serial-number test below expects the same id.
        assertEquals("Service request SR1007 created and assigned to Ravi Kumar", answer);

        // The portal's pending list for EMP must hold the new call before the screen is read.
        assertTrue(portal("workin_prog_list", "employeeid", EMP).toString().contains("\"request_id\":\"SR1007\""));
        WorkListActivity works = launch(WorkListActivity.class, null);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // rows() reads only attached child views, so the last item has to be scrolled into view
        // and laid out by idle() first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the new call comes last
        idle();
        // The expected date and time are read from the form's own fields, so the check does not
        // depend on the clock.
        assertTrue(rows(list).contains("Request Id | SR1007 | Request date | " + text(form, R.id.currentDate) + " "
                + text(form, R.id.currentTime) + " | Company | Green Valley Dairy | Model | SYN-PX50"));
    }

    @Test
    public void bySerialNumberTheCustomerComesFromTheSerial() throws Exception {
        NewRequestActivity form = openForm();
        pick(form, R.id.searchBySpinner, "Serial No.", null);
        // Picking a serial fills the customer name from the serial's lookup, so no customer() call
        // is made in this test.
        pick(form, R.id.searchSNoSpinner, "SN-TB12-0001",
                () -> text(form, R.id.edCustomerName).equals("Apex Pharma Labs"));
        // the model lookup goes with the serial's customer (id from get_branch_list_byserialno)
        assertTrue(submit(form, "Tumakuru Plant", "FLX-TB12", "SN-TB12-0001", "Punch Wear").contains("SR1007 created"));
        // Detail is looked up by the numeric id, so "7" is the call SR1007 just created.
        JSONObject call = portal("service_request_detail", "id", "7");
        assertEquals("Apex Pharma Labs", call.getString("company_name"));
        assertEquals("SN-TB12-0001", call.getString("serial_no"));
        assertEquals("Punch Wear", call.getString("prob_category"));
    }

    @Test
    public void anotherCustomerOrModelReplacesTheBranchesAndSerialsOffered() throws Exception {
        NewRequestActivity form = openForm();
        pick(form, R.id.searchBySpinner, "Customer Name", null);
        customer(form, "Sunrise Textiles Pvt Ltd");
        waitFor(() -> text(form, R.id.edCustomerName).equals("Sunrise Textiles Pvt Ltd"));
        // Entry 0 of each spinner cannot be picked (see pick), so a count above 1 means real
        // entries have arrived.
        pick(form, R.id.branchSpinner, "Peenya Unit", () -> count(form, R.id.modelSpinner) > 1);
        // Three entries are entry 0 plus two serials of this model at this branch.
        pick(form, R.id.modelSpinner, "SYN-DX200", () -> count(form, R.id.sNoSpinner) == 3);
        // Green Valley has no SYN-DX200: picking it again offers no serial of Sunrise's.
        customer(form, "Green Valley Dairy");
        waitFor(() -> text(form, R.id.edCustomerName).equals("Green Valley Dairy"));
        ((Spinner) form.findViewById(R.id.modelSpinner)).setSelection(0);
        idle();
        // A count of 1 leaves only entry 0, so none of the previous customer's serials remain.
        pick(form, R.id.modelSpinner, "SYN-DX200", () -> count(form, R.id.sNoSpinner) == 1);
        // Nor does a branch with no machines offer another branch's models.
        pick(form, R.id.branchSpinner, "Hassan Depot", () -> count(form, R.id.modelSpinner) == 1);
        // A customer with no branches leaves none of Green Valley's on offer.
        customer(form, "Lakeview Foods");
        // The branch spinner drops back to entry 0 alone.
        waitFor(() -> count(form, R.id.branchSpinner) == 1);
    }

    @Test
    public void submitWithoutSearchTypeWarns() throws Exception {
        NewRequestActivity form = openForm();
        // Nothing has been chosen, so the first check the form makes is the one that fails.
        click(form, R.id.submit);
        assertEquals("Select Search Type", alert());
    }

    /** Types the name and taps its suggestion; the branch lookup starts. */
    private static void customer(NewRequestActivity form, String name) {
        // The listener below is called directly with null parent and view at position 0, so no
        // suggestion list is filtered or shown.
        AutoCompleteTextView field = form.findViewById(R.id.custSpinner);
        field.setText(name);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0); // the tap on the suggestion
    }

    private NewRequestActivity openForm() throws Exception {
        // Runs before launch so the saved login is in place when the activity starts.
        signedIn();
        NewRequestActivity form = launch(NewRequestActivity.class, null);
        // Every list the form loads at start must have more than entry 0, and the customer field
        // must have its adapter, before any pick can succeed.
        waitFor(() -> count(form, R.id.searchSNoSpinner) > 1 && count(form, R.id.serviceTypeSpinner) > 1
                && count(form, R.id.prioritySpinner) > 1
                && ((AutoCompleteTextView) form.findViewById(R.id.custSpinner)).getAdapter() != null);
        return form;
    }

    /** The common part of the form, once the customer is known; returns the portal's answer. */
    private String submit(NewRequestActivity form, String branch, String model, String serial, String problem)
            throws Exception {
        // Branch comes first because the model list waits on it, and the serial list in turn waits
        // on the model.
        pick(form, R.id.branchSpinner, branch, () -> count(form, R.id.modelSpinner) > 1);
        pick(form, R.id.serviceTypeSpinner, "Breakdown", null);
        pick(form, R.id.modelSpinner, model, () -> count(form, R.id.sNoSpinner) > 1);
        // The serial's lookup is taken as answered once the warranty field has text.
        pick(form, R.id.sNoSpinner, serial, () -> !text(form, R.id.edWarranty).isEmpty());
        type(form, R.id.edProblem, problem + ", ");
        pick(form, R.id.prioritySpinner, "High", null);
        type(form, R.id.ednotes, "Raised from the field");
        click(form, R.id.submit);
        // The text of the alert the submit raises is what callers assert on.
        return waitForAlert();
    }

    /** Picks a spinner entry by its text, then waits for the lookup the pick starts. */
    private static void pick(NewRequestActivity form, int id, String item, BooleanSupplier answered) throws Exception {
        Spinner spinner = form.findViewById(id);
        // -1 stays if the text is not offered; a later duplicate would overwrite an earlier match.
        int position = -1;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) position = i;
        }
        // Rejects both text that is not offered and entry 0.
        assertTrue(item + " not offered", position > 0);
        spinner.setSelection(position);
        // With no condition, waitFor still idles the main looper once, so the selection listener
        // runs before the method returns.
        waitFor(answered != null ? answered : () -> true);
    }

    private static int count(NewRequestActivity form, int id) {
        // Includes entry 0.
        return ((Spinner) form.findViewById(id)).getCount();
    }

    private static String text(NewRequestActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
