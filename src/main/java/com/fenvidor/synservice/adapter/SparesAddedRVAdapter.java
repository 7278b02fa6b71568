/*
 * Lists SpareDetails entries with name, quantity, unit price, a computed line total and an
 * approval status. Four optional sections, for warranty claim, failure description, failure reason
 * and corrective action, appear only when their text is non-empty. Every bind sets each view and
 * each section's visibility in both branches, so recycled rows never keep the previous entry's
 * state.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.SpareDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SparesAddedRVAdapter extends RecyclerView.Adapter<SparesAddedRVAdapter.TeamHolder> {
    Context context;
    List<SpareDetails> spareDetailsList= new ArrayList<>();

    public SparesAddedRVAdapter(Context context, List<SpareDetails> spareDetailsList) {
        this.context = context;
        this.spareDetailsList=spareDetailsList;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addedspares, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        SpareDetails spareDetails=spareDetailsList.get(position);
        holder.spareName.setText(spareDetails.getSpare_name());
        holder.qty.setText(spareDetails.getSpare_qty());
        // unitPrice shows amt exactly as received, while amount below shows the computed line
        // total.
        holder.unitPrice.setText(spareDetails.getAmt());
        // qty and amt are decimal strings. For example, qty "3" and amt "250.50" give 751.50; a
        // blank or unreadable one leaves the total blank.
        String total = "";
        try {
            // toPlainString never uses exponent form, so a product of 1E+3 prints as 1000.
            total = new BigDecimal(spareDetails.getSpare_qty()).multiply(new BigDecimal(spareDetails.getAmt())).toPlainString();
        } catch (NumberFormatException e) {
            // no total to show
        }
        // Set on each bind, so a failed parse shows blank instead of the previous row's total.
        holder.amount.setText(total);
        // Any non-empty spare_status reads as Approved; only an empty string gives Disapproved.
        // The getter must return non-null, since calling equals on null throws.
        if(spareDetails.getSpare_status().equals("") ||  spareDetails.getSpare_status().isEmpty()){
            holder.status.setText("Status : Disapproved");
        }else{
            holder.status.setText("Status : Approved");
        }
        // Any non-empty warranty_claim_status shows the section with the fixed text To Claim,
        // whatever the value is.
        if(spareDetails.getWarranty_claim_status().isEmpty() || spareDetails.getWarranty_claim_status().equals("")){
            holder.warLayout.setVisibility(View.GONE);
        }else{
            holder.warLayout.setVisibility(View.VISIBLE);
            holder.warranty.setText("To Claim");
        }
        // The three failure sections follow the same pattern: hidden when empty, otherwise shown
        // with the text itself.
        if(spareDetails.getDesc_failure().isEmpty() || spareDetails.getDesc_failure().equals("")){
            holder.descLayout.setVisibility(View.GONE);
        }else{
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descfailure.setText(spareDetails.getDesc_failure());
        }
        if(spareDetails.getWhy_failure().isEmpty() || spareDetails.getWhy_failure().equals("")){
            holder.whyFailureLayout.setVisibility(View.GONE);
        }else{
            holder.whyFailureLayout.setVisibility(View.VISIBLE);
            holder.whyfailure.setText(spareDetails.getWhy_failure());
        }
        if(spareDetails.getCorrect_action().isEmpty() || spareDetails.getCorrect_action().equals("")){
            holder.correctLayout.setVisibility(View.GONE);
        }else{
            holder.correctLayout.setVisibility(View.VISIBLE);
            holder.correction.setText(spareDetails.getCorrect_action());
        }
    }

    @Override
    public int getItemCount() {
        return spareDetailsList.size();
    }
    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView  spareName, status, warranty,descfailure,whyfailure,correction, amount, qty, unitPrice;
        /**
         * Each layout wraps a label and its value, so hiding it removes the whole section from the
         * row.
         */
        LinearLayout warLayout,descLayout,whyFailureLayout,correctLayout;
        TeamHolder(View view) {
            super(view);
            this.view=view;
            spareName=this.view.findViewById(R.id.spareName);
            status=this.view.findViewById(R.id.status);
            warranty=this.view.findViewById(R.id.warranty);
            descfailure=this.view.findViewById(R.id.descfailure);
            whyfailure=this.view.findViewById(R.id.whyfailure);
            correction=this.view.findViewById(R.id.correction);
            amount=this.view.findViewById(R.id.amount);
            qty=this.view.findViewById(R.id.qty);
            unitPrice=this.view.findViewById(R.id.unitPrice);
            warLayout=this.view.findViewById(R.id.warLayout);
            descLayout=this.view.findViewById(R.id.descLayout);
            whyFailureLayout=this.view.findViewById(R.id.whyFailureLayout);
            correctLayout=this.view.findViewById(R.id.correctLayout);
        }
    }
}
