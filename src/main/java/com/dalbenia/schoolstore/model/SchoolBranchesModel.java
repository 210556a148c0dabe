package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A branch of a school store (nested in SchoolStoreBranchesModel).
 */
public class SchoolBranchesModel {

    @SerializedName("BranchName")
    private String branchName;

    public String getBranchName() {
        return branchName;
    }
}
