/*
 * Pairs a status and a response string with a list of History_customer_remarks, and each value
 * passes through its accessors unchanged.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class HCRModel {

    private String Status;
    private String Response;
    private List<History_customer_remarks> history_customer_remarks;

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

    public List<History_customer_remarks> getHistory_customer_remarks() {
        return history_customer_remarks;
    }

    /**
     * Keeps the given list reference rather than a copy, so edits made through it are shared.
     * Passing null leaves the field null.
     */
    public void setHistory_customer_remarks(List<History_customer_remarks> history_customer_remarks) {
        this.history_customer_remarks = history_customer_remarks;
    }
}
