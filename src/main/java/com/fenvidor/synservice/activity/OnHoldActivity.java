/*
 * Lists the on-hold history of one call. onCreate sets up the toolbar and list, then getList reads
 * the call passed as JSON under ONHOLD_INFO and requests its history by id while a spinner shows.
 * The reply reaches onHoldCallBack, which hides the spinner and fills the RecyclerView when the
 * status is "1" and the history has entries; otherwise it replaces the layout's contents with a
 * message. The up arrow finishes the screen.
 */
package com.fenvidor.synservice.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.adapter.OnHoldListRVAdapter;
import com.fenvidor.synservice.model.OnHoldListModel;
import com.fenvidor.synservice.model.Work;
import com.fenvidor.synservice.request.OnHoldListRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

/**
 * Shows the on-hold history of one work item (the Work under ONHOLD_INFO), fetched by its id.
 */
public class OnHoldActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout mainLayout;
    /**
     * Intent extra key holding the call serialized as JSON; only its id is read here.
     */
    public static final String ONHOLD_INFO = "onhold_info";
    private Work work;
    /**
     * Shown in getList, then dismissed either on the offline path or when the reply is handled.
     */
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worknotes_list);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("On Hold");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getList();
    }

    public void getList() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setTitle("Loading. Please wait...");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        // Only the id of the parsed Work is used, so JSON with just an "id" key is enough.
        work = new Gson().fromJson(getIntent().getStringExtra(ONHOLD_INFO), Work.class);
        if (SyndicateApplication.getInstance().isOnline()) {
            new OnHoldListRequest(getApplicationContext()).getOnhold(work.getId(), onHoldCallBack);
        } else {
            // Offline: no reply will arrive to close the spinner, so it is closed here before the
            // alert.
            progressdialog.dismiss();
            onHoldCallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> onHoldCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            OnHoldListModel model = new Gson().fromJson(data.toString(), OnHoldListModel.class);
            progressdialog.dismiss();
            // A missing history list and an empty one are treated alike, as is any status other
            // than "1": all fall through to the message.
            if (model.getStatus().equals("1") && model.getHistory_on_hold() != null && model.getHistory_on_hold().size() > 0) {
                recyclerView.setAdapter(new OnHoldListRVAdapter(OnHoldActivity.this, model.getHistory_on_hold()));
            } else {
                // Clearing mainLayout removes the RecyclerView from it, so the message takes the
                // list's place instead of sitting beside it.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView error = v.findViewById(R.id.error);
                error.setText("On Hold History Not Available");
                mainLayout.addView(v);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The event is still passed to the superclass after finishing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
