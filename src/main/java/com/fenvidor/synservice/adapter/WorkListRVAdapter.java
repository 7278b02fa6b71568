/*
 * Shows Work items as list_item_work rows with request id, date, company name and model. Tapping a
 * row opens RequestDetailActivity, passing the tapped item as a Gson JSON string under
 * "onhold_info" and its id under "workId". Each bind installs a new click listener, so a recycled
 * row always opens the item it currently shows.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.activity.RequestDetailActivity;
import com.fenvidor.synservice.model.Work;

import java.util.ArrayList;
import java.util.List;

public class WorkListRVAdapter extends RecyclerView.Adapter<WorkListRVAdapter.TeamHolder> {
    Context context;
    /**
     * Replaced by the constructor argument; the caller's list is what is read.
     */
    List<Work> worksList= new ArrayList<>();
    public WorkListRVAdapter(Context context,List<Work> worksList){
        this.context = context;
        this.worksList=worksList;
    }
    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work, parent, false);
        return new TeamHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        // Declared final so the click listener can capture this row's item rather than look it up
        // again by position.
        final Work work=worksList.get(position);
        holder.request_id.setText(work.getRequest_id());
        holder.request_date.setText(work.getRequest_date());
        holder.company_name.setText(work.getCompany_name());
        holder.model.setText(work.getModel());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the adapter's stored context, while the intent is built from the
                // clicked view's context.
                Intent intent = new Intent(view.getContext(), RequestDetailActivity.class);
                // Gson writes the Work's fields as one JSON string, so the receiving screen has to
                // read these exact extra keys.
                intent.putExtra("onhold_info", new Gson().toJson(work));
                intent.putExtra("workId", work.getId());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return worksList.size();
    }
    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView request_id, request_date, company_name, model;
        TeamHolder(View view) {
            // Keeps the row view so onBindViewHolder can attach the click listener to the whole
            // row.
            super(view);
            this.view=view;
            request_id=this.view.findViewById(R.id.request_id);
            request_date=this.view.findViewById(R.id.request_date);
            company_name=this.view.findViewById(R.id.company_name);
            model=this.view.findViewById(R.id.model);
        }
    }
}
