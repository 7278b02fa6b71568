/*
 * Robolectric tests of the call lists and a call's history screens. The pending list must show the
 * open calls, and a tap must pass the chosen call on. The completed list must hold only the
 * completed call. Each history screen opened from a call's options menu must show one row per
 * entry the portal returns, with every value of that entry in its row. call opens a call's detail
 * screen directly, and fromMenu follows a menu item to the screen it starts.
 */
package com.fenvidor.synservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidor.synservice.activity.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 6, 7 and 9: the call lists and a call's five histories (on a screen tall enough for every row). */
@Config(qualifiers = "h1200dp")
public class ListsTest extends PortalTest {

    @Test
    public void worksPendingListsOpenCallsAndATapOpensThatCall() throws Exception {
        signedIn();
        WorkListActivity works = launch(WorkListActivity.class, null);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // SR1004 is missing here because it is the completed call that the next test expects on
        // the other list.
        assertEquals(List.of("SR1001", "SR1002", "SR1003", "SR1006"), requestIds(list));
        // The second row is SR1002, so the tap must pass id "2" and that call's JSON.
        assertTrue(list.getChildAt(1).performClick());
        Intent next = shadowOf(works).peekNextStartedActivity();
        assertEquals("2", next.getStringExtra("workId"));
        assertEquals("SR1002", new JSONObject(next.getStringExtra("onhold_info")).getString("request_id"));
        RequestDetailActivity detail = follow(works, RequestDetailActivity.class);
        // The detail screen loads the call itself, so the test waits until the request id appears.
        waitFor(() -> textOf(detail.findViewById(R.id.request_id)).equals("Request Id : SR1002"));
    }

    @Test
    public void callsCompletedListsOnlyTheCompletedCall() throws Exception {
        signedIn();
        JobListActivity jobs = launch(JobListActivity.class, null);
        assertEquals(List.of("SR1004"), requestIds(jobs.findViewById(R.id.recyclerView)));
    }

    @Test
    public void eachHistoryScreenFromTheCallsMenuListsThePortalsEntries() throws Exception {
        RequestDetailActivity call3 = call("3"), call4 = call("4");
        // Each row gives the call, the menu item, the expected screen and the key that names both
        // the portal request and the array in its reply.
        Object[][] screens = {
            {call4, R.id.item1, WorkHistoryActivity.class, "history_engg_solutions"},
            {call3, R.id.item2, WorkNotesActivity.class, "history_engg_notes"},
            {call3, R.id.item3, OnHoldActivity.class, "history_on_hold"},
            {call3, R.id.item4, HisCustRemarksActivity.class, "history_customer_remarks"},
            {call3, R.id.item5, HisCoNotesActivity.class, "history_coodinator_notes"},
        };
        for (Object[] s : screens) {
            RequestDetailActivity detail = (RequestDetailActivity) s[0];
            @SuppressWarnings("unchecked")
            Activity history = fromMenu(detail, (int) s[1], (Class<? extends Activity>) s[2]);
            List<String> rows = rows(history.findViewById(R.id.recyclerView));
            // The call id is read back from the detail screen's own intent, so the portal is asked
            // about the same call the screen shows.
            JSONArray entries = portal((String) s[3], "req_id", detail.getIntent().getStringExtra("workId")).getJSONArray((String) s[3]);
            // The row count must equal the entry count; the key is used as the failure message.
            assertEquals(s[3].toString(), entries.length(), rows.size());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Every value of an entry must appear somewhere in its row's text; labels and
                // order within the row are not checked.
                for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                    String value = entry.getString(keys.next());
                    assertTrue(rows.get(i) + " lacks " + value, rows.get(i).contains(value));
                }
            }
        }
    }

    @Test
    public void aHistoryWithNoEntriesSaysNotAvailable() throws Exception {
        OnHoldActivity onHold = fromMenu(call("1"), R.id.item3, OnHoldActivity.class);
        // The error view exists only after the reply is handled, so the test waits for it first.
        waitFor(() -> onHold.findViewById(R.id.error) != null);
        assertEquals("On Hold History Not Available", textOf(onHold.findViewById(R.id.error)));
        assertNull(onHold.findViewById(R.id.recyclerView)); // the message stands in place of the list
    }

    /** Opens the call as WorkListRVAdapter does. */
    private RequestDetailActivity call(String id) throws Exception {
        signedIn();
        // Both extras carry the same id: "workId" as plain text and "onhold_info" as JSON with
        // only an id key.
        return launch(RequestDetailActivity.class, new Intent(app, RequestDetailActivity.class)
                .putExtra("onhold_info", new JSONObject().put("id", id).toString()).putExtra("workId", id));
    }

    /** The history screen that the call's options menu item opens. */
    private static <T extends Activity> T fromMenu(RequestDetailActivity detail, int item, Class<T> type) {
        shadowOf(detail).clickMenuItem(item);
        return follow(detail, type);
    }

    private static List<String> requestIds(RecyclerView list) throws InterruptedException {
        // The result of rows is discarded; the request ids are then read from each child's
        // request_id view.
        rows(list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((TextView) list.getChildAt(i).findViewById(R.id.request_id)).getText().toString());
        }
        return ids;
    }
}
