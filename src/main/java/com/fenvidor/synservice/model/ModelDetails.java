/*
 * Id and model name of one product model, exposed through getters only.
 */
package com.fenvidor.synservice.model;

public class ModelDetails {

    private String id;
    private String model;

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }
}
