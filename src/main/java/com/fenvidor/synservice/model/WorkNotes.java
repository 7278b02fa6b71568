/*
 * Holds one note entry as two strings, created_on and eng_notess; both start as null, and the
 * accessors store and return them unchanged.
 */
package com.fenvidor.synservice.model;

public class WorkNotes {

    private String created_on;
    private String eng_notess;

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getEng_notess() {
        return eng_notess;
    }

    public void setEng_notess(String eng_notess) {
        this.eng_notess = eng_notess;
    }
}
