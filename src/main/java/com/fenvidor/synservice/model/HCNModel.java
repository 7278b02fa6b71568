/*
 * Pairs a status and a response string with a list of History_coodinator_notes, and each value
 * passes through its getter and setter unchanged.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class HCNModel {

    private String Status;
    private String Response;
    private List<History_coodinator_notes> history_coodinator_notes;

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

    public List<History_coodinator_notes> getHistory_coodinator_notes() {
        return history_coodinator_notes;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here. Null
     * is accepted.
     */
    public void setHistory_coodinator_notes(List<History_coodinator_notes> history_coodinator_notes) {
        this.history_coodinator_notes = history_coodinator_notes;
    }

}
