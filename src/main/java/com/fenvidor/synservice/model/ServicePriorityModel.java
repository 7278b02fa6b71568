/*
 * Pairs a status and a response string with a list of ServicePriorityDetails, all stored and
 * returned unchanged.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class ServicePriorityModel {

    private String Status;
    private String Response;
    private List<ServicePriorityDetails> ServicePriorityDetails;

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
     * Returns the held list, or null before setServicePriorityDetails runs, so a caller that
     * iterates it needs a null check.
     */
    public List<ServicePriorityDetails> getServicePriorityDetails() {
        return ServicePriorityDetails;
    }

    public void setServicePriorityDetails(List<ServicePriorityDetails> ServicePriorityDetails) {
        this.ServicePriorityDetails = ServicePriorityDetails;
    }


}
