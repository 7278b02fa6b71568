/*
 * Shows a list of History_coodinator_notes records in a RecyclerView, one list_item_hcn row per
 * record. Each row holds two text views filled at bind time. The adapter reads the caller's list
 * without changing it, so whoever edits that list has to call a notify method before the rows
 * match.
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
import com.fenvidor.synservice.model.History_coodinator_notes;

import java.util.List;

public class HisCoNotesRVA extends RecyclerView.Adapter<HisCoNotesRVA.TeamHolder> {
    Context context;
    List<History_coodinator_notes> history_coodinator_notesList;

    public HisCoNotesRVA(Context context, List<History_coodinator_notes> history_coodinator_notesList) {
        this.context = context;
        this.history_coodinator_notesList = history_coodinator_notesList;
    }

    @NonNull
    @Override
    public HisCoNotesRVA.TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hcn, parent, false);
        return new HisCoNotesRVA.TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HisCoNotesRVA.TeamHolder holder, int position) {
        History_coodinator_notes history_coodinator_notes = history_coodinator_notesList.get(position);
        // The created_on view is filled from getUpdated_on, and the notes view from getCo_notess.
        holder.created_on.setText(history_coodinator_notes.getUpdated_on());
        holder.notes.setText(history_coodinator_notes.getCo_notess());
    }

    @Override
    public int getItemCount() {
        return history_coodinator_notesList.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView created_on,notes;
        /**
         * Both views are looked up once here so that scrolling rebinds without repeated
         * findViewById searches.
         */
        TeamHolder(View view) {
            super(view);
            this.view=view;
            created_on=this.view.findViewById(R.id.created_on);
            notes=this.view.findViewById(R.id.notes);
        }
    }
}
