package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a shoe type's size chart (Gson, SchoolStoreShoeSizeTypeModel).
 */
public class SchoolStoreShoeSizesModel {

    @SerializedName("UKSize")
    private String ukSize;
    @SerializedName("FootLengthInch")
    private double footLengthInch;

    public String getUkSize() {
        return ukSize;
    }

    public double getFootLengthInch() {
        return footLengthInch;
    }
}
