/*
 * Holds a status string, a response string and an otpcode string, each stored and returned exactly
 * as given.
 */
package com.fenvidor.synservice.model;

public class ForgotResponse {

    private String Status;
    private String Response;
    /**
     * otpcode is kept as a String, so any leading zeros survive as they were set.
     */
    private String otpcode;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOtpcode() {
        return otpcode;
    }

    public void setOtpcode(String otpcode) {
        this.otpcode = otpcode;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
