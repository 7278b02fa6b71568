/*
 * Id and company name of one customer, exposed through getters only.
 */
package com.fenvidor.synservice.model;

public class CustomerDetails {

    private String id;
    private String company_name;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }
}
