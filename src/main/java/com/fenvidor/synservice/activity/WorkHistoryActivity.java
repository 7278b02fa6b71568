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
import com.fenvidor.synservice.adapter.WorkHistoryRVA;
import com.fenvidor.synservice.model.Work;
import com.fenvidor.synservice.model.WorkHistoryListModel;
import com.fenvidor.synservice.request.WorkHistoryRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

/**
 * Shows the engineer solutions recorded for one work item, fetched from the server by the item's
 * id.
 */
public class WorkHistoryActivity extends AppCompatActivity{

    LinearLayout mainLayout;
    RecyclerView recyclerView;
    ProgressDialog progressdialog;
    /**
     * Intent extra key whose value is a Work serialized to JSON with Gson; only its id is sent
     * with the request.
     */
    public static final String ONHOLD_INFO = "onhold_info";
    private Work work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workhistory_list);


        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(my_toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Engineer Solutions");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        getList();
    }

    /**
     * The spinner is shown first, so every later path must dismiss it: the offline branch here, or
     * the callback once data arrives.
     */
    public void getList(){


        progressdialog= new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setTitle("Loading. Please wait...");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();

        Intent intent=getIntent();
        Gson gson = new Gson();
        String json=intent.getStringExtra(ONHOLD_INFO);
        // A missing extra makes json null and Gson then returns null, so work.getId() below needs
        // the extra to be present.
        work = gson.fromJson(json,Work.class);


        if(SyndicateApplication.getInstance().isOnline()) {
            WorkHistoryRequest historyRequest = new WorkHistoryRequest(getApplicationContext());
            historyRequest.getHistory(work.getId(), historycallBack);
        }
        else{
            // When offline, no request is sent and the spinner is dismissed before the callback's
            // alert is shown.
            progressdialog.dismiss();
            historycallBack.showAlertBox();
        }
    }

    /**
     * Created in the field initializer, so it already exists when onCreate calls getList; the
     * activity is passed to BaseCallBack.
     */
    private  final BaseCallBack<JSONObject> historycallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ",response.toString());
            WorkHistoryListModel workHistoryListModel = new Gson().fromJson(response.toString(), WorkHistoryListModel.class);
            // Dismissed before the response is examined, so the spinner goes away on every result
            // path.
            progressdialog.dismiss();

            // Only status "1" counts as success, and getStatus() must not be null here. Any other
            // status shows the same message as a missing or empty list.
            if (workHistoryListModel.getStatus().equals("1")){
                if (workHistoryListModel.getHistory_engg_solutions() != null && workHistoryListModel.getHistory_engg_solutions().size() > 0) {

                    WorkHistoryRVA historyRVA = new WorkHistoryRVA(WorkHistoryActivity.this, workHistoryListModel.getHistory_engg_solutions());
                    recyclerView.setAdapter(historyRVA);

                }
                else
                {
                    mainLayout.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    View view = getLayoutInflater().inflate(R.layout.layout_error, null);
                    TextView textView = view.findViewById(R.id.error);
                    textView.setText("Work History Not Available");
                    mainLayout.addView(view);
                }
            }
            else
            {
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View view = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView textView = view.findViewById(R.id.error);
                textView.setText("Work History Not Available");
                mainLayout.addView(view);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes this screen directly, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
