/*
 * Pairs a store name with its list of branches from JSON. The list is null when Branches is absent
 * and empty when the server sends an empty array.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A school store with its branches (ApiInterface.getSchoolStoreBranches, Retrofit with Gson).
 */
public class SchoolStoreBranchesModel {

    @SerializedName("SchoolStoreName")
    private String schoolStoreName;
    @SerializedName("Branches")
    private List<SchoolBranchesModel> branches;

    public String getSchoolStoreName() {
        return schoolStoreName;
    }

    public List<SchoolBranchesModel> getBranches() {
        return branches;
    }
}
