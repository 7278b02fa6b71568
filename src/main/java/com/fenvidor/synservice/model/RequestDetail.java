/*
 * Holds one request's data as flat strings, from status and response through customer, machine,
 * branch and engineer fields, plus a list of SpareDetails. Each field has one getter and one
 * setter that store and return the value unchanged, with no parsing, checks or defaults, so every
 * field is null until set. Dates, ids, pincodes and phone numbers are all kept as text.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class RequestDetail {

    /**
     * Status and Response start with capitals while most other fields do not. Their setters assign
     * through this. from a lowercase parameter.
     */
    private String Status;
    private String Response;
    private String eng_ack;
    /**
     * order_row_id and request_id are two distinct fields, and both are free text here.
     */
    private String order_row_id;
    private String request_id;
    private String service_type;
    private String company_name;
    private String contact_name;
    private String prob_category;
    /**
     * This date is kept as a String, so ordering requests by it compares text rather than dates.
     */
    private String request_date;
    private String serial_no;
    /**
     * As text, a pincode keeps any leading zero: 012345 stays six characters, where an int would
     * hold 12345.
     */
    private String pincode;
    private String branch_name;
    /**
     * emp_id and emp_name are set independently, so one can hold a value while the other stays
     * null.
     */
    private String emp_id;
    /**
     * This field is capitalised and underscored, unlike the scalar fields, and its accessors
     * getSpare_Details and setSpare_Details follow that spelling.
     */
    private List<SpareDetails> Spare_Details;
    /**
     * modelid and model are separate strings, and nothing here keeps them consistent with each
     * other.
     */
    private String modelid;
    private String brand_name;
    private String model;
    private String machine_status;
    private String cust_mobile;
    private String emp_name;
    private String service_loc;
    private String address;
    private String landline;
    private String Coordinator_Instructions;
    private String area_name;
    /**
     * This field holds only a name string, not any image data.
     */
    private String service_image_name;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEng_ack() {
        return eng_ack;
    }

    public void setEng_ack(String eng_ack) {
        this.eng_ack = eng_ack;
    }

    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getOrder_row_id() {
        return order_row_id;
    }

    public void setOrder_row_id(String order_row_id) {
        this.order_row_id = order_row_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        // The this. prefix is optional here because the parameter differs in case from the field,
        // and it does no harm.
        this.Status = status;
    }

    public String getMachine_status() {
        return machine_status;
    }

    public void setMachine_status(String machine_status) {
        this.machine_status = machine_status;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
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

    public String getCoordinator_Instructions() {
        return Coordinator_Instructions;
    }

    /**
     * This setter assigns without this. because the parameter starts with a lowercase c and so
     * does not shadow the field.
     */
    public void setCoordinator_Instructions(String coordinator_Instructions) {
        Coordinator_Instructions = coordinator_Instructions;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes what this object holds.
     */
    public List<SpareDetails> getSpare_Details() {
        return Spare_Details;
    }

    /**
     * Stores the caller's list as it is. Null is accepted, and later reads then return null.
     */
    public void setSpare_Details(List<SpareDetails> Spare_Details) {
        this.Spare_Details = Spare_Details;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        this.Response = response;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getProb_category() {
        return prob_category;
    }

    public void setProb_category(String prob_category) {
        this.prob_category = prob_category;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getService_image_name() {
        return service_image_name;
    }

    public void setService_image_name(String service_image_name) {
        this.service_image_name = service_image_name;
    }
}
