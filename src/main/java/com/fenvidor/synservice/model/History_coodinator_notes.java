/*
 * One coordinator note and its update time, as listed in a call's history.
 */
package com.fenvidor.synservice.model;

public class History_coodinator_notes {

    private String updated_on;
    private String co_notess;

    public String getUpdated_on() {
        return updated_on;
    }

    public String getCo_notess() {
        return co_notess;
    }
}
