/*
 * Carries two strings, a status and a response, through a no-argument constructor and plain
 * getters and setters; nothing is validated or defaulted, so unset fields read as null.
 */
package com.fenvidor.synservice.model;

public class UserChangePassResponse {


    private String Status;
    private String Response;

    public UserChangePassResponse(){

    }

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
