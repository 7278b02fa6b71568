/*
 * Shows SpareDetailModel entries as rows with name, amount and quantity, plus a close button that
 * deletes its row. Deletion edits the list shared with the caller and redraws every row.
 * updateList swaps in another list, after which a notify call is needed before rows reflect it.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.SpareDetailModel;

import java.util.List;

public class SpareDetailsRVAdapter extends RecyclerView.Adapter<SpareDetailsRVAdapter.TeamHolder> {
    Context context;
    List<SpareDetailModel> spareDetailModelList;

    public SpareDetailsRVAdapter(Context context, List<SpareDetailModel> spareDetailModelList) {
        this.context = context;
        this.spareDetailModelList = spareDetailModelList;
    }

    public void updateList(List<SpareDetailModel> spareDetailModelList) {
        // Replaces the reference without notifying, so follow it with notifyDataSetChanged or the
        // rows keep the old data.
        this.spareDetailModelList = spareDetailModelList;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sparedetails, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        SpareDetailModel model = spareDetailModelList.get(position);
        holder.spareName.setText(model.getSpare_name());
        // Setting text from getAmt and getSpare_qty requires them to be strings; an int would be
        // taken as a resource id.
        holder.amount.setText(model.getAmt());
        holder.qty.setText(model.getSpare_qty());
        // A fresh listener on every bind ties the button to the position of the item now shown in
        // that row.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes from the caller's own list, so the owner sees the deletion too.
                spareDetailModelList.remove(position);
                // Rebinding every row also gives the other close buttons listeners for their
                // shifted positions.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return spareDetailModelList.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView spareName;
        public TextView amount;
        public TextView qty;
        ImageView close;

        public TeamHolder(View view) {
            super(view);
            this.view = view;
            spareName = this.view.findViewById(R.id.spareName);
            amount = this.view.findViewById(R.id.amount);
            qty = this.view.findViewById(R.id.qty);
            close = this.view.findViewById(R.id.close);
        }
    }
}
