/*
 * Id and name of one branch, exposed through getters only.
 */
package com.fenvidor.synservice.model;

public class BranchDetails {

    private String id;
    private String branch_name;

    public String getId() {
        return id;
    }

    public String getBranch_name() {
        return branch_name;
    }
}
