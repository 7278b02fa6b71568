/*
 * Holds a single serial_no string behind a getter and a setter.
 */
package com.fenvidor.synservice.model;

public class SerialDetails {
    private String serial_no;

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
}
