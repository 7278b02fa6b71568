/*
 * Shows Job records in a RecyclerView, one list_item_job row each, with request id, request date,
 * company name and model filled in when a row is bound. The adapter keeps no state beyond the
 * caller's list and sets no click handling on its rows.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.Job;

import java.util.ArrayList;
import java.util.List;

public class JobListRVAdapter extends RecyclerView.Adapter<JobListRVAdapter.TeamHolder> {
    Context context;
    /**
     * The empty list here is replaced by the constructor's argument, which is the list the adapter
     * actually reads.
     */
    List<Job> jobList= new ArrayList<>();
    public JobListRVAdapter(Context context,List<Job> jobList){
        this.context = context;
        this.jobList=jobList;
    }
    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        // Every bind sets all four views, so a recycled row always shows only the current job's
        // values.
        Job job=jobList.get(position);
        holder.request_id.setText(job.getRequest_id());
        holder.request_date.setText(job.getRequest_date());
        holder.company_name.setText(job.getCompany_name());
        holder.model.setText(job.getModel());
    }

    @Override
    public int getItemCount() {
        return jobList.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView request_id, request_date, company_name, model;
        /**
         * Looks up the four text views once per holder; their ids must exist in list_item_job or
         * the fields stay null.
         */
        TeamHolder(View view) {
            super(view);
            this.view=view;
            request_id=this.view.findViewById(R.id.request_id);
            request_date=this.view.findViewById(R.id.request_date);
            company_name=this.view.findViewById(R.id.company_name);
            model=this.view.findViewById(R.id.model);

        }
    }

}
