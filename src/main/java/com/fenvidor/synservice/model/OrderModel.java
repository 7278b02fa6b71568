/*
 * Pairs a status and a response string with a list of OrderDetails.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class OrderModel {

    private String Status;
    private String Response;
    /**
     * This field is named like its element type OrderDetails. The setter's parameter shadows it as
     * well, so the assignment must keep the this. prefix to reach the field.
     */
    private List<OrderDetails> OrderDetails;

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

    public List<OrderDetails> getOrderDetails() {
        return OrderDetails;
    }

    public void setOrderDetails(List<OrderDetails> OrderDetails) {
        this.OrderDetails = OrderDetails;
    }

}
