/*
 * Holds one on-hold entry as two strings, a date and a reason.
 */
package com.fenvidor.synservice.model;

public class OnHold {

    /**
     * The date stays a String, and this class neither parses it nor checks its format.
     */
    private String onhold_date;
    private String onhold_reason;

    public String getOnhold_date() {
        return onhold_date;
    }

    public void setOnhold_date(String onhold_date) {
        this.onhold_date = onhold_date;
    }

    public String getOnhold_reason() {
        return onhold_reason;
    }

    public void setOnhold_reason(String onhold_reason) {
        this.onhold_reason = onhold_reason;
    }

}
