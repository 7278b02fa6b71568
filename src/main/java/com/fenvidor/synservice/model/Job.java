package com.fenvidor.synservice.model;

/**
 * One completed call of the engineer's job list.
 */
public class Job {

    private String request_id;
    private String request_date;
    private String company_name;
    private String model;

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getModel() {
        return model;
    }
}
