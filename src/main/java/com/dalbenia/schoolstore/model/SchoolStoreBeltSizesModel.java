package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the belt size chart (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStoreBeltSizesModel {

    @SerializedName("Size")
    private String size;
    @SerializedName("BrandSize")
    private String brandSize;

    public String getSize() {
        return size;
    }

    public String getBrandSize() {
        return brandSize;
    }
}
