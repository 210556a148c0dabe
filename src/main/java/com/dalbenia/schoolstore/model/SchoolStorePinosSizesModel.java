/*
 * Gson maps each annotated key onto its field, and the class has getters only, so a row is read as
 * received. Absent keys give null for the size strings and 0.0 for the inch values.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the pinafore size chart (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStorePinosSizesModel {

    @SerializedName("Size")
    private String size;
    @SerializedName("BrandSize")
    private String brandSize;
    @SerializedName("BustInch")
    private double bustInch;
    @SerializedName("WaistInch")
    private double waistInch;
    @SerializedName("HipInch")
    private double hipInch;

    public String getSize() {
        return size;
    }

    public String getBrandSize() {
        return brandSize;
    }

    public double getBustInch() {
        return bustInch;
    }

    public double getWaistInch() {
        return waistInch;
    }

    public double getHipInch() {
        return hipInch;
    }
}
