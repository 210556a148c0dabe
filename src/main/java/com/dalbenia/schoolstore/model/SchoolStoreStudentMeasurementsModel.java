package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The student's baseline measurements, filled by Gson from Get_SchoolStore_StudentBaseLineResult.
 * Both lists are sent (possibly empty); only their first element is used.
 */
public class SchoolStoreStudentMeasurementsModel {

    @SerializedName("UniformMeasurements")
    private ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements;
    @SerializedName("ShoeMeasurements")
    private ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements;

    public ArrayList<SchoolStoreStudentUniFormMeasurementsModel> getUniformMeasurements() {
        return uniformMeasurements;
    }

    public ArrayList<SchoolStoreStudentShoeMeasurementsModel> getShoeMeasurements() {
        return shoeMeasurements;
    }
}
