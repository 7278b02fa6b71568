/*
 * Holds a status and a response string together with one branch's contact and location strings and
 * a list of ModelDetails entries. Each value has a plain getter and setter pair. Every field
 * starts null, and no setter checks or converts its input.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class BranchDetailsModel {

    private String Status;
    private String Response;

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

    private String email_id;
    /**
     * This field shares its name with its element type ModelDetails. Inside this class the bare
     * name in an expression means the field, so the setter's assignment from the lowercase
     * parameter writes the field.
     */
    private List<ModelDetails> ModelDetails;
    private String service_loc;
    private String address;
    private String emp_details;
    private String address1;
    private String service_zone_loc;
    private String mobile;

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it are
     * seen through this object.
     */
    public List<ModelDetails> getModelDetails() {
        return ModelDetails;
    }

    public void setModelDetails(List<ModelDetails> modelDetails) {
        ModelDetails = modelDetails;
    }

    public String getService_loc() {
        return service_loc;
    }

    public void setService_loc(String service_loc) {
        this.service_loc = service_loc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmp_details() {
        return emp_details;
    }

    public void setEmp_details(String emp_details) {
        this.emp_details = emp_details;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getService_zone_loc() {
        return service_zone_loc;
    }

    public void setService_zone_loc(String service_zone_loc) {
        this.service_zone_loc = service_zone_loc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZone_coverage() {
        return zone_coverage;
    }

    public void setZone_coverage(String zone_coverage) {
        this.zone_coverage = zone_coverage;
    }

    /**
     * This field is declared after its accessors, and field order in a class has no effect on how
     * the getter and setter work.
     */
    private String zone_coverage;
}
