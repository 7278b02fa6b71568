package com.fenvidor.synservice.model;

import java.util.List;

/**
 * The portal's answer for one model of one customer: the model's category, subcategory and brand
 * (ids and names), its problem categories and the customer's serial numbers of that model.
 */
public class DetailsByModel {

    private String Status;
    private String Response;
    private String category;
    private String subcategory;
    private String brand;
    private String product_category;
    private String subcat_name;
    private String brand_name;
    private List<ProblemDetails> ProblemDetails;
    private List<SerialDetails> SerialDetails;

    public String getStatus() {
        return Status;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getBrand() {
        return brand;
    }

    public String getProduct_category() {
        return product_category;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public List<ProblemDetails> getProblemDetails() {
        return ProblemDetails;
    }

    public List<SerialDetails> getSerialDetails() {
        return SerialDetails;
    }
}
