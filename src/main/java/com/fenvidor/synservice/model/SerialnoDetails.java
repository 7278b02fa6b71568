/*
 * One serial number and the order id it belongs to.
 */
package com.fenvidor.synservice.model;

public class SerialnoDetails {

    private String order_id;
    private String serial_no;

    public String getOrder_id() {
        return order_id;
    }

    public String getSerial_no() {
        return serial_no;
    }
}
