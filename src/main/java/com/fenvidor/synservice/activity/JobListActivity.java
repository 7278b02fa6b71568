/*
 * Lists the completed jobs of the logged-in employee. getList opens a spinner, rebuilds
 * LoginResponse from the JSON that LoginActivity saved under the "response" preference, and, when
 * online, requests jobs for that emp_id. jobsCallBack closes the spinner, parses JobListModel, and
 * then either shows the jobs or replaces the layout with an error view. onResume reloads each time
 * the screen returns to the foreground. Back and the up arrow both lead to a fresh MainActivity.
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
import com.fenvidor.synservice.adapter.JobListRVAdapter;
import com.fenvidor.synservice.model.JobListModel;
import com.fenvidor.synservice.model.LoginResponse;
import com.fenvidor.synservice.request.JobListRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class JobListActivity extends AppCompatActivity {

    /**
     * Shared by getList, onResume and the callback; it always holds the most recent dialog.
     */
    ProgressDialog progressdialog;
    RecyclerView recyclerView;
    LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_list);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Calls Completed");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        getList();
    }

    public void getList(){

        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setTitle("Loading. Please wait...");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        // The saved string is the raw reply from a successful login; "" is returned when no reply
        // has been saved.
        String response = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
        //check internet connection
        if (SyndicateApplication.getInstance().isOnline()) {
            JobListRequest request = new JobListRequest(getApplicationContext());
            // The employee id from that saved login is the only key sent with the request.
            request.getJobs(loginResponse.getEmp_id(),jobsCallBack);
        }
        else {
            // Closed here because no reply will come when offline.
            progressdialog.dismiss();
            jobsCallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> jobsCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            final JobListModel model = gson.fromJson(data.toString(), JobListModel.class);
            // Closed before the status check, so every reply removes the spinner.
            progressdialog.dismiss();
            if (model.getStatus().equals("1")) {
                // Null and empty lists both fall to the error view.
                if(model.getJoblist()!=null && model.getJoblist().size()>0) {
                    JobListRVAdapter adapter = new JobListRVAdapter(JobListActivity.this,model.getJoblist());
                    recyclerView.setAdapter(adapter);
                }
                else {
                    // mainLayout is cleared and layout_error, inflated without a parent, becomes
                    // its only child; the list is hidden as well.
                    mainLayout.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                    TextView error = v.findViewById(R.id.error);
                    error.setText("Job Details Not Available");
                    mainLayout.addView(v);
                }
            } else {
                // A failure status shows the same message as an empty job list.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View v = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView error = v.findViewById(R.id.error);
                error.setText("Job Details Not Available");
                mainLayout.addView(v);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // super finishes this activity, and MainActivity is then started on top. Back therefore
        // always opens a new MainActivity instead of returning to whatever screen was below.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The up arrow is routed through onBackPressed so that both exits behave the same.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. For example, onCreate calls getList, which
        // shows dialog A and sends request 1. onResume then dismisses A, and getList shows dialog
        // B and sends request 2. The first launch therefore fetches the list twice, and whichever
        // reply arrives first dismisses B.
        progressdialog.dismiss();
        getList();
    }
}
