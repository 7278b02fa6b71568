/*
 * Pairs a status and a response string with a list of OnHold entries kept under history_on_hold.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class OnHoldListModel {

    private String Status;
    private String Response;
    private List<OnHold> history_on_hold;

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

    public List<OnHold> getHistory_on_hold() {
        return history_on_hold;
    }

    /**
     * Keeps the given list reference as it is, and both an empty list and null are stored without
     * complaint.
     */
    public void setHistory_on_hold(List<OnHold> history_on_hold) {
        this.history_on_hold = history_on_hold;
    }

}
