/*
 * Shows OnHold entries in a RecyclerView, each bound to a list_item_onhold row with its date and
 * reason. The adapter only reads the caller's list; row count follows that list's size at each
 * call.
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
import com.fenvidor.synservice.model.OnHold;

import java.util.ArrayList;
import java.util.List;

public class OnHoldListRVAdapter extends RecyclerView.Adapter<OnHoldListRVAdapter.TeamHolder> {
    Context context;
    /**
     * The initial empty list is overwritten by the constructor, leaving the caller's list as the
     * one read.
     */
    List<OnHold> onHoldList = new ArrayList<>();

    public OnHoldListRVAdapter(Context context, List<OnHold> onHoldList) {
        this.context = context;
        this.onHoldList = onHoldList;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_onhold, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        // Both text views are set on every bind so a recycled row never shows an earlier entry's
        // date or reason.
        OnHold onHold = onHoldList.get(position);
        holder.onhold_date.setText(onHold.getOnhold_date());
        holder.onhold_reason.setText(onHold.getOnhold_reason());
    }

    @Override
    public int getItemCount() {
        return onHoldList.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView onhold_date, onhold_reason;

        /**
         * Finds the two text views once so scrolling rebinds without new lookups.
         */
        TeamHolder(View view) {
            super(view);
            this.view = view;
            onhold_date = this.view.findViewById(R.id.onhold_date);
            onhold_reason = this.view.findViewById(R.id.onhold_reason);
        }
    }
}
