/*
 * Pairs a status and a response string with a list of Job entries held under joblist.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class JobListModel {

    private String Status;
    private String Response;
    private List<Job> joblist;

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
     * Returns null until setJoblist has been called, so iterating the result without a check
     * throws NullPointerException.
     */
    public List<Job> getJoblist() {
        return joblist;
    }

    public void setJoblist(List<Job> joblist) {
        this.joblist = joblist;
    }

}
