/*
 * Lists History_customer_remarks records in a RecyclerView, each bound to a list_item_hcr row that
 * shows its getUpdated_on value and its getCust_remark text. Holders are created once and reused
 * as rows scroll, and every bind overwrites both texts, so no stale text survives recycling. The
 * list is shared with the caller and only read here.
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
import com.fenvidor.synservice.model.History_customer_remarks;

import java.util.List;

public class HisCustRemarksRVA extends RecyclerView.Adapter<HisCustRemarksRVA.TeamHolder> {
    Context context;
    List<History_customer_remarks> history_customer_remarksList;

    public HisCustRemarksRVA(Context context, List<History_customer_remarks> history_customer_remarksList) {
        this.context = context;
        this.history_customer_remarksList = history_customer_remarksList;
    }

    @NonNull
    @Override
    public HisCustRemarksRVA.TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hcr, parent, false);
        return new HisCustRemarksRVA.TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HisCustRemarksRVA.TeamHolder holder, int position) {
        History_customer_remarks history_customer_remarks = history_customer_remarksList.get(position);
        // Takes the timestamp from getUpdated_on even though the target view is named created_on.
        holder.created_on.setText(history_customer_remarks.getUpdated_on());
        holder.remarks.setText(history_customer_remarks.getCust_remark());
    }

    @Override
    public int getItemCount() {
        return history_customer_remarksList.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView created_on,remarks;
        /**
         * Caches the two text views so that onBindViewHolder only sets text.
         */
        TeamHolder(View view) {
            super(view);
            this.view=view;
            created_on=this.view.findViewById(R.id.created_on);
            remarks=this.view.findViewById(R.id.remarks);
        }
    }
}
