package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One academic year of the student's kits, filled by Gson from GET_SchoolStore_StudentKitsResult.
 * A status of 0 means the year has no kits to show and the message says why.
 */
public class AcademicYearWiseKitsModel {

    @SerializedName("Status")
    private int status;
    @SerializedName("AcademicYear")
    private String academicYear;
    @SerializedName("Message")
    private String message;
    @SerializedName("AcademicYearID")
    private int academicYearId;
    @SerializedName("ClassID")
    private int classId;
    @SerializedName("Kits")
    private ArrayList<KitWiseModelClass> kits;

    public int getStatus() {
        return status;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getMessage() {
        return message;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public int getClassId() {
        return classId;
    }

    public ArrayList<KitWiseModelClass> getKits() {
        return kits;
    }
}
