/*
 * Loads the pending works for the signed-in employee and lists them. getList reads the login
 * response saved in preferences under "response" to get the employee id. When online, it starts a
 * WorkListRequest that reports back through worksCallBack. The callback parses the reply into a
 * WorkListModel. It then binds the list to a WorkListRVAdapter or replaces the screen with a "Work
 * List Not Available" message. When offline, no request is made and only the callback's alert box
 * is shown.
 */
package com.fenvidor.synservice.activity;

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
import com.fenvidor.synservice.adapter.WorkListRVAdapter;
import com.fenvidor.synservice.model.LoginResponse;
import com.fenvidor.synservice.model.WorkListModel;
import com.fenvidor.synservice.request.WorkListRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class WorkListActivity extends AppCompatActivity{


    LinearLayout mainLayout;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_list);



        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(my_toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Works Pending");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list is fetched only once, from onCreate; nothing in this class fetches it again.
        getList();
    }

    public void getList(){


        // A login response must already be saved. With the empty default, Gson returns null, and
        // fromPref is used without a check on the online path.
        String res = PreferencesUtil.getFromPrefs(getApplicationContext(),"response", "");
        LoginResponse fromPref  = new Gson().fromJson(res,LoginResponse.class);


        if(SyndicateApplication.getInstance().isOnline()) {
            WorkListRequest worksListRequest = new WorkListRequest(getApplicationContext());
            worksListRequest.getWorks(fromPref.getEmp_id(), worksCallBack);
        }
        else{
            // Offline, the recycler view keeps no adapter, so the screen stays blank behind the
            // alert.
            worksCallBack.showAlertBox();
        }
    }

    /**
     * Created in the field initializer, so it already exists when onCreate calls getList; the
     * activity is passed to BaseCallBack.
     */
    private final BaseCallBack<JSONObject> worksCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ",response.toString());
            // The JSONObject is turned back into text so that Gson can map it onto WorkListModel.
            WorkListModel workListModel = new Gson().fromJson(response.toString(), WorkListModel.class);

            // Only status "1" counts as success, and getStatus() must not be null here. Any other
            // status shows the same message as a missing or empty work list.
            if (workListModel.getStatus().equals("1")){
                // A null list and an empty list are treated alike and both lead to the error view.
                if (workListModel.getWorklist() != null && workListModel.getWorklist().size() > 0) {

                    WorkListRVAdapter worksAdapter = new WorkListRVAdapter(WorkListActivity.this, workListModel.getWorklist());
                    recyclerView.setAdapter(worksAdapter);

                }
                else
                {
                    // The error view is inflated with no parent, so the root attributes of
                    // layout_error are not applied. It is added with mainLayout's default layout
                    // parameters.
                    mainLayout.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    View view = getLayoutInflater().inflate(R.layout.layout_error, null);
                    TextView textView = view.findViewById(R.id.error);
                    textView.setText("Work List Not Available");
                    mainLayout.addView(view);
                }
            }
            else
            {
                // A status other than "1" gives the same screen as an empty list, so the user
                // cannot tell the two cases apart.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View view = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView textView = view.findViewById(R.id.error);
                textView.setText("Work List Not Available");
                mainLayout.addView(view);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // Returning true marks the home click as handled once finish has closed this screen.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
