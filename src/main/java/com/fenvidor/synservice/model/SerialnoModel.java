/*
 * Pairs a status and a response string with a list of SerialnoDetails.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class SerialnoModel {

    private String Status;
    private String Response;
    /**
     * This field shares its element type's name. In the setter, the parameter of the same name
     * shadows it, which is why the assignment uses this.
     */
    private List<SerialnoDetails> SerialnoDetails;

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

    public List<SerialnoDetails> getSerialnoDetails() {
        return SerialnoDetails;
    }

    public void setSerialnoDetails(List<SerialnoDetails> SerialnoDetails) {
        this.SerialnoDetails = SerialnoDetails;
    }


}
