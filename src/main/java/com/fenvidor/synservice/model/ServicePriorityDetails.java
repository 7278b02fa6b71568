/*
 * Holds one priority entry as two strings, servicepriority and id, each with a plain accessor
 * pair.
 */
package com.fenvidor.synservice.model;

public class ServicePriorityDetails {
    private String servicepriority;

    public String getServicepriority() {
        return servicepriority;
    }

    public void setServicepriority(String servicepriority) {
        this.servicepriority = servicepriority;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id is a String, so it is neither parsed nor range-checked here.
     */
    private String id;
}
