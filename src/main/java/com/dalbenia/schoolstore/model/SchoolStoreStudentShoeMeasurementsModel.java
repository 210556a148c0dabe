/*
 * Gson fills three text fields from the annotated keys. The sizes and the date stay strings as
 * received, with no parsing or unit conversion, and the class has getters only.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The student's shoe measurement (Gson), shown through ActivityBaseLineMeasurementsBinding.
 */
public class SchoolStoreStudentShoeMeasurementsModel {

    @SerializedName("ShoeSizeInCM")
    private String shoeSizeInCM;
    @SerializedName("ShoeSizeInINCHES")
    private String shoeSizeInINCHES;
    @SerializedName("Date")
    private String date;

    public String getShoeSizeInCM() {
        return shoeSizeInCM;
    }

    public String getShoeSizeInINCHES() {
        return shoeSizeInINCHES;
    }

    public String getDate() {
        return date;
    }
}
