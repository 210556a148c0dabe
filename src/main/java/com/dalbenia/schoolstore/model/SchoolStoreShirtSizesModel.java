/*
 * One chart row read by Gson: Size as text and three inch measures as doubles, with getters only.
 * A key missing from the reply leaves null or 0.0, so a 0.0 cannot be told apart from a missing
 * measure.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the shirt size chart (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStoreShirtSizesModel {

    @SerializedName("Size")
    private String size;
    @SerializedName("ChestInch")
    private double chestInch;
    @SerializedName("FrontLengthInch")
    private double frontLengthInch;
    @SerializedName("AcrossShoulderInch")
    private double acrossShoulderInch;

    public String getSize() {
        return size;
    }

    public double getChestInch() {
        return chestInch;
    }

    public double getFrontLengthInch() {
        return frontLengthInch;
    }

    public double getAcrossShoulderInch() {
        return acrossShoulderInch;
    }
}
