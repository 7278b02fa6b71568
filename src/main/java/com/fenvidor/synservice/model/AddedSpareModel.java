/*
 * Wraps a single list of SpareDetailModel entries, and its getter and setter pass that same list
 * reference through without copying it.
 */
package com.fenvidor.synservice.model;

import java.util.List;

public class AddedSpareModel {

    private List<SpareDetailModel> spareDetailModels;

    public List<SpareDetailModel> getSpareDetailModels() {
        return spareDetailModels;
    }

    public void setSpareDetailModels(List<SpareDetailModel> spareDetailModels) {
        this.spareDetailModels = spareDetailModels;
    }
}
