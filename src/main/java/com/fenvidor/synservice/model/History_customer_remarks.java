/*
 * One customer remark and its update time, as listed in a call's history.
 */
package com.fenvidor.synservice.model;

public class History_customer_remarks {

    private String updated_on;
    private String cust_remark;

    public String getUpdated_on() {
        return updated_on;
    }

    public String getCust_remark() {
        return cust_remark;
    }
}
