/*
 * Pairs a status and a response string with a list of Qc_parameter_details.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class QCModel {

    private String Status;
    private String Response;
    private List<Qc_parameter_details> qc_parameter_details;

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
     * Hands back the stored list itself rather than a copy, so edits the caller makes are shared
     * with this object. Returns null until the list is set.
     */
    public List<Qc_parameter_details> getQc_parameter_details() {
        return qc_parameter_details;
    }

    public void setQc_parameter_details(List<Qc_parameter_details> qc_parameter_details) {
        this.qc_parameter_details = qc_parameter_details;
    }

}
