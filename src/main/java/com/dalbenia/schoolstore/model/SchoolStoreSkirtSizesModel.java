/*
 * Gson sets the four fields from the annotated keys, and the class offers getters only. Size and
 * BrandSize stay as text, and a missing inch key reads as 0.0.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the skirt size chart (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStoreSkirtSizesModel {

    @SerializedName("Size")
    private String size;
    @SerializedName("BrandSize")
    private String brandSize;
    @SerializedName("SkirtLengthInch")
    private double skirtLengthInch;
    @SerializedName("WaistInch")
    private double waistInch;

    public String getSize() {
        return size;
    }

    public String getBrandSize() {
        return brandSize;
    }

    public double getSkirtLengthInch() {
        return skirtLengthInch;
    }

    public double getWaistInch() {
        return waistInch;
    }
}
