/*
 * Pairs a status and a response string with a list of CustomerDetails, and each value goes in and
 * comes out unchanged.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class CustomerModel {

    private String Status;
    private String Response;
    private List<CustomerDetails> CustomerDetails;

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

    public List<CustomerDetails> getCustomerDetails() {
        return CustomerDetails;
    }

    /**
     * The parameter has the field's name, so this. is needed here. Without it, the assignment
     * would write the parameter back to itself and leave the field null.
     */
    public void setCustomerDetails(List<CustomerDetails> CustomerDetails) {
        this.CustomerDetails = CustomerDetails;
    }

}
