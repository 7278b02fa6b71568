/*
 * Bundles a status string, a response string and a list of Work items. The getters return the
 * stored references unchanged, and the setters replace them without copying or checking for null.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class  WorkListModel {


    private String Status;
    private String Response;
    private List<Work> worklist;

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

    public List<Work> getWorklist() {
        return worklist;
    }

    public void setWorklist(List<Work> worklist) {
        this.worklist = worklist;
    }
}
