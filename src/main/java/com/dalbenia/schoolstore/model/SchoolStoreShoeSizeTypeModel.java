package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A shoe type with its own size rows (Gson, SchoolStoreSizeChartModel).
 */
public class SchoolStoreShoeSizeTypeModel {

    @SerializedName("Type")
    private String type;
    @SerializedName("ShoeSizes")
    private ArrayList<SchoolStoreShoeSizesModel> shoeSizes;

    public String getType() {
        return type;
    }

    public ArrayList<SchoolStoreShoeSizesModel> getShoeSizes() {
        return shoeSizes;
    }
}
