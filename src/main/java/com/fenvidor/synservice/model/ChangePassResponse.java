/*
 * Holds two strings, a status and a response, each set and read through its own getter and setter
 * with no checks.
 */
package com.fenvidor.synservice.model;

public class ChangePassResponse {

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
