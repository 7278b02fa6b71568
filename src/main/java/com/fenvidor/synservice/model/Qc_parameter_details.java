/*
 * Holds one entry as four strings: qc_param, qc_value, result_qc_value and qc_master_id. Each has
 * a getter and a setter that store and return it unchanged.
 */
package com.fenvidor.synservice.model;

public class Qc_parameter_details {

    private String qc_param;
    private String qc_value;
    /**
     * qc_value and result_qc_value are both Strings, so comparing them as numbers needs parsing
     * first. As text, equals treats 5 and 5.0 as different.
     */
    private String result_qc_value;

    public String getResult_qc_value() {
        return result_qc_value;
    }

    public void setResult_qc_value(String result_qc_value) {
        this.result_qc_value = result_qc_value;
    }

    public String getQc_param() {
        return qc_param;
    }

    public void setQc_param(String qc_param) {
        this.qc_param = qc_param;
    }

    public String getQc_value() {
        return qc_value;
    }

    public void setQc_value(String qc_value) {
        this.qc_value = qc_value;
    }

    public String getQc_master_id() {
        return qc_master_id;
    }

    public void setQc_master_id(String qc_master_id) {
        this.qc_master_id = qc_master_id;
    }

    private String qc_master_id;
}
