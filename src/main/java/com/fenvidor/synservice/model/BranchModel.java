/*
 * Carries a status and a response string, one company's contact strings and id, and a list of
 * BranchDetails. Each value is reachable through a getter and setter that store and return it
 * unchanged.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class BranchModel {

    private String Status;
    private String Response;
    private String email_id;
    private String service_loc;
    private String service_zone_loc;
    private String company_name;
    private String mobile;
    /**
     * id is a String like every other scalar here, so any numeric use of it needs parsing by the
     * caller.
     */
    private String id;
    /**
     * This field is named like its element type. The setter's parameter has the same name and
     * shadows it, which is why the setter writes the field through this.
     */
    private List<BranchDetails> BranchDetails;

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

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getService_loc() {
        return service_loc;
    }

    public void setService_loc(String service_loc) {
        this.service_loc = service_loc;
    }

    public String getService_zone_loc() {
        return service_zone_loc;
    }

    public void setService_zone_loc(String service_zone_loc) {
        this.service_zone_loc = service_zone_loc;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the list held, not a copy, and returns null until setBranchDetails is called.
     */
    public List<BranchDetails> getBranchDetails() {
        return BranchDetails;
    }

    public void setBranchDetails(List<BranchDetails> BranchDetails) {
        this.BranchDetails = BranchDetails;
    }

}
