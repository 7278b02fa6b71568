/*
 * Holds a status string, a response string and a list of StypeDetails entries. Each field is set
 * and read through plain accessors with no checks, so an unset field reads as null.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class StypeModel {



    private String Status;
    private String Response;
    private List<StypeDetails> StypeDetails;

    public StypeModel() {
    }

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
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * model.
     */
    public List<StypeDetails> getStypeDetails() {
        return StypeDetails;
    }

    public void setStypeDetails(List<StypeDetails> stypeDetails) {
        StypeDetails = stypeDetails;
    }
}
