/*
 * Holds one spare-part line as nine strings: the same name, id, quantity, amount, warranty and
 * failure fields as SpareDetailModel, plus spare_status. It declares no constructor, so Java
 * supplies a no-arg one, and every field stays null until its setter runs.
 */
package com.fenvidor.synservice.model;

import java.io.Serializable;

public class SpareDetails implements Serializable{
    private String spare_name;

    public String getDesc_failure() {
        return desc_failure;
    }

    public void setDesc_failure(String desc_failure) {
        this.desc_failure = desc_failure;
    }

    private String spare_id;
    /**
     * spare_qty and amt are Strings, so "10" sorts before "9" when they are compared as text, and
     * any numeric work needs parsing first.
     */
    private String spare_qty;
    private String amt;
    private String correct_action;
    private String why_failure;
    private String desc_failure;
    private String warranty_claim_status;
    /**
     * spare_status is the one field here that SpareDetailModel lacks.
     */
    private String spare_status;

    public String getWarranty_claim_status() {
        return warranty_claim_status;
    }

    public void setWarranty_claim_status(String warranty_claim_status) {
        this.warranty_claim_status = warranty_claim_status;
    }

    public String getSpare_status() {
        return spare_status;
    }

    public void setSpare_status(String spare_status) {
        this.spare_status = spare_status;
    }

    public String getWhy_failure() {
        return why_failure;
    }

    public void setWhy_failure(String why_failure) {
        this.why_failure = why_failure;
    }

    public String getCorrect_action() {
        return correct_action;
    }

    public void setCorrect_action(String correct_action) {
        this.correct_action = correct_action;
    }

    public String getSpare_name() {
        return spare_name;
    }

    public void setSpare_name(String spare_name) {
        this.spare_name = spare_name;
    }

    public String getSpare_id() {
        return spare_id;
    }

    public void setSpare_id(String spare_id) {
        this.spare_id = spare_id;
    }

    public String getSpare_qty() {
        return spare_qty;
    }

    public void setSpare_qty(String spare_qty) {
        this.spare_qty = spare_qty;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
