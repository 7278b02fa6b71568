/*
 * Holds two strings, prev_main and machine_status, with a getter and a setter for each.
 */
package com.fenvidor.synservice.model;

public class OrderDetails {

    private String prev_main;

    public String getPrev_main() {
        return prev_main;
    }

    public void setPrev_main(String prev_main) {
        this.prev_main = prev_main;
    }

    public String getMachine_status() {
        return machine_status;
    }

    public void setMachine_status(String machine_status) {
        this.machine_status = machine_status;
    }

    /**
     * This field is declared below its accessors, which Java allows, and field placement changes
     * nothing about how they work.
     */
    private String machine_status;


}
