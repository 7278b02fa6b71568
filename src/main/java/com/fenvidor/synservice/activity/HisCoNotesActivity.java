/*
 * Shows the coordinator note history for one Work item. onCreate sets up a toolbar with up
 * navigation and a vertical RecyclerView, then calls getList. getList shows a spinner, rebuilds
 * the Work from the JSON in the "onhold_info" extra and, when online, asks HCNRequest for notes by
 * the work's id. historycallBack closes the spinner, parses the reply into HCNModel, and then
 * either fills the list through HisCoNotesRVA or replaces the layout's contents with an error
 * view. The progressdialog field links getList and the callback, so getList must run before any
 * reply arrives.
 */
package com.fenvidor.synservice.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.fenvidor.synservice.adapter.HisCoNotesRVA;
import com.fenvidor.synservice.model.HCNModel;
import com.fenvidor.synservice.model.Work;
import com.fenvidor.synservice.request.HCNRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class HisCoNotesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout mainLayout;
    /**
     * Extra key under which the Work is passed as a JSON string; any sender must use this same
     * key.
     */
    public static final String ONHOLD_INFO = "onhold_info";
    private Work work;
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_co_notes);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Customer Notes");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        getList();
    }

    public void getList(){

        // A new dialog is built on each call and kept in the field so that the callback can
        // dismiss it.
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setTitle("Loading. Please wait...");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        //check internet connection
        Intent i = getIntent();
        // The work's id from this extra is the only value sent with the request.
        work = new Gson().fromJson(i.getStringExtra(ONHOLD_INFO), Work.class);
        if (SyndicateApplication.getInstance().isOnline()) {
            HCNRequest request = new HCNRequest(getApplicationContext());
            request.getHCN(work.getId(),historycallBack);
        }
        else {
            // No callback will run when offline, so this branch closes the spinner itself before
            // showing the alert.
            progressdialog.dismiss();
            historycallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> historycallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            final HCNModel model = gson.fromJson(data.toString(), HCNModel.class);
            // Dismissed before the status check, so every reply path closes the spinner.
            progressdialog.dismiss();
            if (model.getStatus().equals("1")) {
                // A null list and an empty list are treated alike and both lead to the error view.
                if(model.getHistory_coodinator_notes()!=null && model.getHistory_coodinator_notes().size()>0) {
                    HisCoNotesRVA adapter = new HisCoNotesRVA(HisCoNotesActivity.this,model.getHistory_coodinator_notes());
                    recyclerView.setAdapter(adapter);
                }
                else {
                    // Everything in mainLayout is cleared and the list is hidden. layout_error is
                    // then inflated without a parent and added as the only child, so its message
                    // is all that shows.
                    mainLayout.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                    TextView error = v.findViewById(R.id.error);
                    error.setText("Customer Notes Not Available");
                    mainLayout.addView(v);
                }
            } else {
                // A non-"1" status gives the same message as an empty list, so a failed lookup
                // looks the same to the user as having no notes.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView error = v.findViewById(R.id.error);
                error.setText("Customer Notes Not Available");
                mainLayout.addView(v);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the call still returns super's result.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
