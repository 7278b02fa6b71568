package com.fenvidor.synservice.model;

/**
 * The portal's login answer, kept as JSON under the "response" preference.
 */
public class LoginResponse {

    private String Status;
    private String Response;
    private String ID;
    private String emp_id;

    public String getStatus() {
        return Status;
    }

    public String getResponse() {
        return Response;
    }

    public String getID() {
        return ID;
    }

    public String getEmp_id() {
        return emp_id;
    }
}
