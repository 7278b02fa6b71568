/*
 * Tests the spare-parts flow of a service call. The call's Add Spares button opens
 * AddSparesActivity for the call's model, where rows are built from a picked spare, a quantity and
 * optional warranty and description. Saving stores the rows in preferences under spares_detail.
 * They then go up with the call's submit and are read back from the portal, and confirming the
 * result clears them. Other tests start AddSparesActivity directly with spares handed in, or open
 * the list of spares already recorded on a call.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.fenvidor.synservice.activity.AddSparesActivity;
import com.fenvidor.synservice.activity.RequestDetailActivity;
import com.fenvidor.synservice.activity.ViewAddedSparesActivity;
import com.fenvidor.synservice.model.SpareDetailModel;
import com.fenvidor.synservice.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SparesTest extends PortalTest {

    @Before
    public void signIn() throws Exception {
        // Every test here opens a call, which needs the saved login.
        signedIn();
    }

    /** The call's Add Spares button, once the portal's spares of the model have arrived. */
    private static AddSparesActivity addSpares(RequestDetailActivity call) throws Exception {
        // The click only records the start request; follow() launches the screen with that intent.
        click(call, R.id.add_spares);
        AddSparesActivity spares = follow(call, AddSparesActivity.class);
        waitFor(() -> ((AutoCompleteTextView) spares.findViewById(R.id.spareName)).getAdapter() != null);
        return spares;
    }

    /** Picks a spare from the drop-down as a tap would. */
    private static void pick(AddSparesActivity spares, String name) {
        AutoCompleteTextView field = spares.findViewById(R.id.spareName);
        // Passing false sets the text without starting the drop-down's filtering, and the listener
        // is then called with position 0 as a tap would.
        field.setText(name, false);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    @Test
    public void addTwoRemoveOneSaveAndTheSavedSpareGoesUpWithTheCall() throws Exception {
        RequestDetailActivity call = WorkCallTest.open("6");
        AddSparesActivity spares = addSpares(call);
        pick(spares, "Heater Element");
        type(spares, R.id.quantity, "2");
        // Unit price and amount update as soon as the quantity is typed: 1800 × 2 = 3600.
        assertEquals("1800", textOf(spares.findViewById(R.id.unitPrice)));
        assertEquals("3600", textOf(spares.findViewById(R.id.amount)));
        click(spares, R.id.btn_ok);
        pick(spares, "Drive Belt");
        type(spares, R.id.quantity, "3");
        click(spares, R.id.btn_ok);
        RecyclerView list = spares.findViewById(R.id.spareListRV);
        assertEquals(2, rows(list).size());
        // Removes the first row, the heater element, leaving only the drive belt.
        assertTrue(list.getChildAt(0).findViewById(R.id.close).performClick());
        idle();
        List<String> left = rows(list);
        assertEquals(1, left.size());
        assertTrue(left.get(0), left.get(0).startsWith("Drive Belt"));
        click(spares, R.id.addSparesBtn);
        // Saving closes the screen.
        assertTrue(spares.isFinishing());
        JSONArray saved = new JSONObject(PreferencesUtil.getFromPrefs(app, "spares_detail", ""))
                .getJSONArray("spareDetailModels");
        assertEquals(1, saved.length());
        // The saved id comes from the picked spare, not from its name.
        assertEquals("501", saved.getJSONObject(0).getString("spare_id"));

        type(call, R.id.eng_solution, "Fitted a new drive belt");
        // The saved spares are sent with this submit.
        assertEquals("Service request SR1006 updated (accepted)", WorkCallTest.submit(call));
        JSONArray recorded = portal("service_request_detail", "id", "6").getJSONArray("Spare_Details");
        assertEquals(1, recorded.length());
        assertEquals("Drive Belt", recorded.getJSONObject(0).getString("spare_name"));
        assertEquals("3", recorded.getJSONObject(0).getString("spare_qty"));
        assertEquals("250", recorded.getJSONObject(0).getString("amt"));
        // Confirming forgets the saved spares, so the next submit doesn't send them again.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick());
        idle();
        // The default "none" coming back shows the key was removed, not just emptied.
        assertEquals("none", PreferencesUtil.getFromPrefs(app, "spares_detail", "none"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void addingWithoutSpareNameOrQuantityWarns() throws Exception {
        AddSparesActivity spares = addSpares(WorkCallTest.open("6"));
        pick(spares, "Drive Belt");
        click(spares, R.id.btn_ok);
        // The quantity is checked even though a spare was picked.
        assertEquals("Enter Valid Quantity", alert());
        type(spares, R.id.quantity, "1");
        click(spares, R.id.btn_ok);
        // Adding a row empties the name field: the next row needs a spare of its own.
        type(spares, R.id.quantity, "2");
        click(spares, R.id.btn_ok);
        assertEquals("Select Spare Name", alert());
        // Only the row with a valid quantity was added.
        assertEquals(1, rows(spares.findViewById(R.id.spareListRV)).size());
    }

    @Test
    public void sparesHandedInStayAndEachNewRowHasOnlyItsOwnEntries() throws Exception {
        ArrayList<SpareDetailModel> handedIn = new ArrayList<>();
        handedIn.add(new SpareDetailModel("Drive Belt", "501", "1", "250", "", "", "", ""));
        // model_id chooses which spares are offered, and addedSpares carries rows the screen must
        // show from the start.
        Intent intent = new Intent(app, AddSparesActivity.class).putExtra("model_id", "101").putExtra("addedSpares", handedIn);
        AddSparesActivity spares = launch(AddSparesActivity.class, intent);
        waitFor(() -> ((AutoCompleteTextView) spares.findViewById(R.id.spareName)).getAdapter() != null);
        // The handed-in row is listed before anything is added.
        assertEquals(1, rows(spares.findViewById(R.id.spareListRV)).size());

        pick(spares, "Door Gasket");
        type(spares, R.id.quantity, "2");
        assertEquals("901.00", textOf(spares.findViewById(R.id.amount)));
        ((Spinner) spares.findViewById(R.id.warranty)).setSelection(1);
        type(spares, R.id.desc, "Torn at the hinge");
        click(spares, R.id.btn_ok);
        // A picked spare whose name is then cleared is no longer picked.
        pick(spares, "Drive Belt");
        // Clearing the text after a pick must drop the pick, so the next add warns.
        type(spares, R.id.spareName, "");
        type(spares, R.id.quantity, "1");
        click(spares, R.id.btn_ok);
        assertEquals("Select Spare Name", alert());
        pick(spares, "Drive Belt");
        type(spares, R.id.quantity, "1");
        click(spares, R.id.btn_ok);
        click(spares, R.id.addSparesBtn);
        JSONArray saved = new JSONObject(PreferencesUtil.getFromPrefs(app, "spares_detail", ""))
                .getJSONArray("spareDetailModels");
        // Order is kept: the handed-in row, then the door gasket, then the drive belt.
        assertEquals(3, saved.length());
        assertEquals("Torn at the hinge", saved.getJSONObject(1).getString("desc_failure"));
        // The description typed for the previous row does not carry over to the next one.
        assertEquals("", saved.getJSONObject(2).getString("desc_failure"));
    }

    @Test
    public void viewAddedSparesShowsTheCallsSparesWithTheirStatus() throws Exception {
        AddSparesActivity spares = addSpares(WorkCallTest.open("2"));
        // The menu item opens the list of spares already on this call.
        shadowOf(spares).clickMenuItem(R.id.item1);
        ViewAddedSparesActivity view = follow(spares, ViewAddedSparesActivity.class);
        List<String> rows = rows(view.findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        // Call 2 has two spares recorded, one approved and one disapproved, each shown with its
        // status.
        assertTrue(rows.get(0), rows.get(0).startsWith("Plate Gasket Set | Status : Approved"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Temperature Sensor | Status : Disapproved"));
        assertTrue(rows.get(1), rows.get(1).contains("Unit price | 249.50 | Total | 499.00"));
    }
}
