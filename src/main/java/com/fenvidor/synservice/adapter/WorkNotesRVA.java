/*
 * Binds WorkNotes records to list_work_notes rows, showing each note's creation time and engineer
 * note text. The adapter keeps no state of its own beyond the caller's list, which it only reads.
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
import com.fenvidor.synservice.model.WorkNotes;

import java.util.ArrayList;
import java.util.List;

public class WorkNotesRVA extends RecyclerView.Adapter<WorkNotesRVA.TeamHolder> {
    Context context;
    /**
     * This empty list is discarded when the constructor stores the caller's list.
     */
    List<WorkNotes> workNotesList=new ArrayList<>();
    public WorkNotesRVA(Context context,List<WorkNotes> workNotesList){
        this.context = context;
        this.workNotesList=workNotesList;
    }
    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_work_notes, parent, false);
        return new TeamHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        // Sets both views on each bind so a recycled row shows only this note.
        WorkNotes workNotes=workNotesList.get(position);
        holder.created_on.setText(workNotes.getCreated_on());
        holder.eng_notess.setText(workNotes.getEng_notess());
    }
    @Override
    public int getItemCount() {
        return workNotesList.size();
    }
    public class TeamHolder extends RecyclerView.ViewHolder {
        public final View view;
        TextView created_on, eng_notess;
        /**
         * Finds both text views once so binding only sets text.
         */
        TeamHolder(View view) {
            super(view);
            this.view=view;
            created_on=this.view.findViewById(R.id.created_on);
            eng_notess=this.view.findViewById(R.id.eng_notess);
        }
    }
}
