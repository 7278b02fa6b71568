/*
 * Holds two strings, prob_category and prob_cat_val, each set and read through its own accessor
 * pair.
 */
package com.fenvidor.synservice.model;

public class ProblemDetails {
    private String prob_cat_val;

    public String getProb_category() {
        return prob_category;
    }

    public void setProb_category(String prob_category) {
        this.prob_category = prob_category;
    }

    public String getProb_cat_val() {
        return prob_cat_val;
    }

    public void setProb_cat_val(String prob_cat_val) {
        this.prob_cat_val = prob_cat_val;
    }

    /**
     * The accessors above use this field, and Java allows a field to be declared after the methods
     * that read it.
     */
    private String prob_category;
}
