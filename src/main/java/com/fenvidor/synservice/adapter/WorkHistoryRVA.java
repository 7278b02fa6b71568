/*
 * Binds WorkHistory records to list_work_history rows, showing each record's creation time and
 * engineer solution text. The adapter reads the caller's list at bind time and never edits it, so
 * changes to that list need a notify call.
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
import com.fenvidor.synservice.model.WorkHistory;

import java.util.ArrayList;
import java.util.List;

public class WorkHistoryRVA extends RecyclerView.Adapter<WorkHistoryRVA.TeamHolder> {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's, which is the one bound and
     * counted.
     */
    List<WorkHistory> workHistoryListModels=new ArrayList<>();
    public WorkHistoryRVA(Context context,List<WorkHistory> workHistoryListModels){
        this.context = context;
        this.workHistoryListModels=workHistoryListModels;
    }
    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_work_history, parent, false);
        return new TeamHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        // Both views are overwritten each bind, so recycled rows carry nothing from an earlier
        // record.
        WorkHistory workHistory=workHistoryListModels.get(position);
        holder.created_on.setText(workHistory.getCreated_on());
        holder.eng_soln.setText(workHistory.getEng_soln());
    }
    @Override
    public int getItemCount() {
        return workHistoryListModels.size();
    }
    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView created_on, eng_soln;
        /**
         * Resolves the two text views once per holder instead of on every bind.
         */
        TeamHolder(View view) {
            super(view);
            this.view=view;
            created_on=this.view.findViewById(R.id.created_on);
            eng_soln=this.view.findViewById(R.id.eng_soln);
        }
    }
}
