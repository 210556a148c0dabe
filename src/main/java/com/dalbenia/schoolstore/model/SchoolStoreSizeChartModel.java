/*
 * Gson fills six lists, one per garment kind, from the keys named in the annotations, and each
 * getter returns its list as stored, with no copy. A key absent from the reply leaves that list
 * null rather than empty. No getter substitutes an empty list, so a null reaches whoever reads it.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The size charts of a category, filled by Gson from GET_SchoolStore_CategorySizeChart_NewResult.
 * The item's size type (1..6) picks the list shown, so each list is sent, empty or not.
 */
public class SchoolStoreSizeChartModel {

    @SerializedName("ShirtSizeChart")
    private ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart;
    @SerializedName("SkirtSizeChart")
    private ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart;
    @SerializedName("PantSizeChart")
    private ArrayList<SchoolStorePantSizesModel> pantSizeChart;
    /**
     * Unlike the other five, this list holds shoe types, each with its own rows, so reaching a
     * size takes two levels: first a type, then its ShoeSizes.
     */
    @SerializedName("ShoeSizeChart")
    private ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart;
    @SerializedName("PinosSizeChart")
    private ArrayList<SchoolStorePinosSizesModel> pinosSizeChart;
    @SerializedName("BeltSizeChart")
    private ArrayList<SchoolStoreBeltSizesModel> beltSizeChart;

    public ArrayList<SchoolStoreShirtSizesModel> getShirtSizeChart() {
        return shirtSizeChart;
    }

    public ArrayList<SchoolStoreSkirtSizesModel> getSkirtSizeChart() {
        return skirtSizeChart;
    }

    public ArrayList<SchoolStorePantSizesModel> getPantSizeChart() {
        return pantSizeChart;
    }

    public ArrayList<SchoolStoreShoeSizeTypeModel> getShoeSizeChart() {
        return shoeSizeChart;
    }

    public ArrayList<SchoolStorePinosSizesModel> getPinosSizeChart() {
        return pinosSizeChart;
    }

    public ArrayList<SchoolStoreBeltSizesModel> getBeltSizeChart() {
        return beltSizeChart;
    }
}
