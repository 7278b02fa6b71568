package com.fenvidor.synservice.model;

/**
 * One pending call of the engineer's work list; passed between screens as Gson JSON.
 */
public class Work {

    private String id;
    private String request_id;
    private String request_date;
    private String company_name;
    private String model;

    public String getId() {
        return id;
    }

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
