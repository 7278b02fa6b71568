/*
 * Holds one history entry as two strings, eng_soln and created_on, both null until set; the
 * accessors do no parsing, so created_on stays whatever text was stored.
 */
package com.fenvidor.synservice.model;

public class WorkHistory {
    private String eng_soln, created_on;

    public String getEng_soln() {
        return eng_soln;
    }

    public void setEng_soln(String eng_soln) {
        this.eng_soln = eng_soln;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }
}
