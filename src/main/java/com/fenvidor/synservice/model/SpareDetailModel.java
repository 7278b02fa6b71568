/*
 * Holds one spare-part line as eight strings: name, id, quantity, amount, warranty claim status
 * and three failure notes. All eight are fixed by the only constructor, and each can later be
 * replaced through its setter. The class implements Serializable, and every field is a String,
 * which is itself serializable.
 */
package com.fenvidor.synservice.model;

import java.io.Serializable;

public class SpareDetailModel implements Serializable {

    private String spare_name;
    private String spare_id;
    private String spare_qty;
    private String amt;
    private String warranty_claim_status;
    private String desc_failure;
    private String why_failure;
    private String correct_action;

    /**
     * This is the only constructor, so new SpareDetailModel() does not compile. All arguments are
     * Strings in the order name, id, qty, amt, warranty status, description, why, action. Swapping
     * two of them, such as qty and amt, still compiles and silently stores each value in the wrong
     * field.
     */
    public SpareDetailModel(String spare_name, String spare_id, String spare_qty, String amt, String warranty_claim_status, String desc_failure, String why_failure, String correct_action) {
        this.spare_name = spare_name;
        this.spare_id = spare_id;
        this.spare_qty = spare_qty;
        this.amt = amt;
        this.warranty_claim_status = warranty_claim_status;
        this.desc_failure = desc_failure;
        this.why_failure = why_failure;
        this.correct_action = correct_action;
    }

    public String getSpare_name() {
        return spare_name;
    }

    public void setSpare_name(String spare_name) {
        this.spare_name = spare_name;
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

    public String getWarranty_claim_status() {
        return warranty_claim_status;
    }

    public void setWarranty_claim_status(String warranty_claim_status) {
        this.warranty_claim_status = warranty_claim_status;
    }

    public String getDesc_failure() {
        return desc_failure;
    }

    public void setDesc_failure(String desc_failure) {
        this.desc_failure = desc_failure;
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

    public String getSpare_id() {
        return spare_id;
    }

    public void setSpare_id(String spare_id) {
        this.spare_id = spare_id;
    }
}
