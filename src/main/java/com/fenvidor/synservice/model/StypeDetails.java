/*
 * Id and name of one service type, exposed through getters only.
 */
package com.fenvidor.synservice.model;

public class StypeDetails {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
