/*
 * Groups a status string, a response string and a list of WorkNotes kept under history_engg_notes.
 * The accessors only read and write fields, so a list that was never set stays null.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class WorkNotesListModel {


    private String Status;
    private String Response;
    private List<WorkNotes> history_engg_notes;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    /**
     * Returns the list reference it holds, so edits made by the caller change this model's
     * contents.
     */
    public List<WorkNotes> getHistory_engg_notes() {
        return history_engg_notes;
    }

    public void setHistory_engg_notes(List<WorkNotes> history_engg_notes) {
        this.history_engg_notes = history_engg_notes;
    }
}
