/*
 * Pairs a status and a response string with a list of Spare_details.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class SpareModel {

    private String Status;
    private String Response;
    private List<Spare_details> spare_details;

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

    public List<Spare_details> getSpare_details() {
        return spare_details;
    }

    /**
     * Keeps the given list reference unchanged. Passing null clears the field, and
     * getSpare_details then returns null.
     */
    public void setSpare_details(List<Spare_details> spare_details) {
        this.spare_details = spare_details;
    }
}
