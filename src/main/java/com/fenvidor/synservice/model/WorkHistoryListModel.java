/*
 * Wraps a status string, a response string and a list of WorkHistory entries kept under
 * history_engg_solutions. Each accessor reads or writes one field directly, with no copying or
 * null checks.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class WorkHistoryListModel {


    private String Status;
    private String Response;
    private List<WorkHistory> history_engg_solutions;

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
     * Returns the stored list reference, or null if it was never set; an empty list stays empty
     * and is not replaced.
     */
    public List<WorkHistory> getHistory_engg_solutions() {
        return history_engg_solutions;
    }

    public void setHistory_engg_solutions(List<WorkHistory> history_engg_solutions) {
        this.history_engg_solutions = history_engg_solutions;
    }
}
