package com.fenvidor.synservice.model;

/**
 * A problem category offered for the chosen model: its id and its text.
 */
public class SelectedProblemModel {

    private String id;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
