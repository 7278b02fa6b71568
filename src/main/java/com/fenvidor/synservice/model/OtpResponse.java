/*
 * Holds two strings, a status and a response, each with a plain getter and setter that store and
 * return the value unchanged.
 */
package com.fenvidor.synservice.model;

public class OtpResponse {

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
}
