/*
 * Gson fills the three fields by reflection from the keys named in each annotation. With no
 * setters, values change only through deserialization, and a key missing from the reply leaves
 * null or 0.0.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the pant size chart (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStorePantSizesModel {

    @SerializedName("Size")
    private String size;
    @SerializedName("WaistInch")
    private double waistInch;
    @SerializedName("InseamLengthInch")
    private double inseamLengthInch;

    public String getSize() {
        return size;
    }

    public double getWaistInch() {
        return waistInch;
    }

    public double getInseamLengthInch() {
        return inseamLengthInch;
    }
}
