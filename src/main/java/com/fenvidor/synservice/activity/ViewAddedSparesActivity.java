/*
 * Shows the spares handed over by the launching screen in a vertical list, and needs no network or
 * stored data. onCreate reads a serialized list of SpareDetails from the intent extra
 * "sparesAdded". When the list has entries, it is bound to a SparesAddedRVAdapter. When the extra
 * is missing or empty, the layout's content is swapped for an error view reading "No Spares
 * Available".
 */
package com.fenvidor.synservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidor.synservice.R;
import com.fenvidor.synservice.adapter.SparesAddedRVAdapter;
import com.fenvidor.synservice.model.SpareDetails;

import java.util.List;

public class ViewAddedSparesActivity extends AppCompatActivity {

    LinearLayout mainLayout;
    RecyclerView recyclerView;
    List<SpareDetails> spareDetailsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout activity_jobs_list must contain my_toolbar, mainLayout and recyclerView,
        // because each is looked up below and used without a null check.
        setContentView(R.layout.activity_jobs_list);


        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(my_toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Spares Added");
        mainLayout = findViewById(R.id.mainLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        // The sender must put a Serializable List of SpareDetails under "sparesAdded". A missing
        // extra gives null, which goes to the error branch below.
        spareDetailsList = (List<SpareDetails>) intent.getSerializableExtra("sparesAdded");

        if(spareDetailsList!=null) {

            if (spareDetailsList.size() > 0) {

                SparesAddedRVAdapter sparesAdapter = new SparesAddedRVAdapter(this, spareDetailsList);
                recyclerView.setAdapter(sparesAdapter);

            } else {

                // Empty and null lists both end on this same error screen. All of mainLayout's
                // children are removed and the recycler view is hidden before the inflated error
                // view is added.
                mainLayout.removeAllViews();
                recyclerView.setVisibility(View.GONE);
                View view = getLayoutInflater().inflate(R.layout.layout_error, null);
                TextView textView = view.findViewById(R.id.error);
                textView.setText("No Spares Available");
                mainLayout.addView(view);
            }
        }
        else {
            mainLayout.removeAllViews();
            recyclerView.setVisibility(View.GONE);
            View view = getLayoutInflater().inflate(R.layout.layout_error, null);
            TextView textView = view.findViewById(R.id.error);
            textView.setText("No Spares Available");
            mainLayout.addView(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow acts like the back key, but the method still returns whatever the
            // superclass returns.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }




}
