/*
 * Shows the customer remark history for one Work item. onCreate sets up a toolbar with up
 * navigation and a vertical list, then calls getList. getList opens a spinner, decodes the Work
 * from the "onhold_info" extra and, when online, requests remarks through HCRRequest using the
 * work's id. historycallBack closes the spinner, parses the reply into HCRModel, and then either
 * binds HisCustRemarksRVA to the list or swaps the layout's contents for an error message. The
 * dialog is held in a field because getList creates it and the callback dismisses it.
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
import com.fenvidor.synservice.adapter.HisCustRemarksRVA;
import com.fenvidor.synservice.model.HCRModel;
import com.fenvidor.synservice.model.Work;
import com.fenvidor.synservice.request.HCRRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class HisCustRemarksActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout mainLayout;
    private Work work;
    ProgressDialog progressdialog;
    /**
     * Key of the extra holding the Work as JSON; the sender must use the same string.
     */
    public static final String ONHOLD_INFO = "onhold_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_cust_remarks);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Customer Remarks");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        getList();
    }

    public void getList(){

        // Recreated on each call; the field always points to the latest dialog, which is the one
        // the callback closes.
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setTitle("Loading. Please wait...");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        //check internet connection
        Intent i = getIntent();
        // Only the id of this decoded Work goes into the request.
        work = new Gson().fromJson(i.getStringExtra(ONHOLD_INFO), Work.class);
        if (SyndicateApplication.getInstance().isOnline()) {
            HCRRequest request = new HCRRequest(getApplicationContext());
            request.getHCR(work.getId(),historycallBack);
        }
        else {
            // The offline branch must dismiss the spinner here because no reply will arrive to do
            // it.
            progressdialog.dismiss();
            historycallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> historycallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            final HCRModel model = gson.fromJson(data.toString(), HCRModel.class);
            // Closed before branching, so success, empty and failure replies all remove the
            // spinner.
            progressdialog.dismiss();
            if (model.getStatus().equals("1")) {
                // Covers both a missing list and a zero-length one.
                if(model.getHistory_customer_remarks()!=null && model.getHistory_customer_remarks().size()>0) {
                    HisCustRemarksRVA adapter = new HisCustRemarksRVA(HisCustRemarksActivity.this,model.getHistory_customer_remarks());
                    recyclerView.setAdapter(adapter);
                }
                else {
                    // After removeAllViews the inflated error view is mainLayout's only child, and
                    // hiding the RecyclerView keeps the empty list from showing.
                    mainLayout.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                    TextView error = v.findViewById(R.id.error);
                    error.setText("Customer Remarks Not Available");
                    mainLayout.addView(v);
                }
            } else {
                // Failure status gives the same text as an empty result.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView error = v.findViewById(R.id.error);
                error.setText("Customer Remarks Not Available");
                mainLayout.addView(v);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and super is still called for its return value.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
