/*
 * Gson fills fourteen measures, each given twice as text, once in centimetres and once in inches,
 * with getters only. isVisible turns the centimetre half into a visibility value for two opposing
 * parts of a layout. It scans those fourteen values on each call and returns View.VISIBLE or
 * View.GONE, depending on the type asked for. The inch values play no part in that decision.
 */
package com.dalbenia.schoolstore.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;

/**
 * The student's uniform measurements (Gson), shown through ActivityBaseLineMeasurementsBinding.
 * "FullSleeveiInINCHES" keeps the spelling the binding reads (fullSleeveiInINCHES).
 */
public class SchoolStoreStudentUniFormMeasurementsModel {

    /**
     * Every measure is a String, so the class does no arithmetic or unit conversion; the
     * centimetre and inch values come from the reply as they are and need not agree.
     */
    @SerializedName("ActualBottomSizeInCM")
    private String actualBottomSizeInCM;
    @SerializedName("ActualBottomSizeInINCHES")
    private String actualBottomSizeInINCHES;
    @SerializedName("ActualTopSizeInCM")
    private String actualTopSizeInCM;
    @SerializedName("ActualTopSizeInINCHES")
    private String actualTopSizeInINCHES;
    @SerializedName("BackLengthInCM")
    private String backLengthInCM;
    @SerializedName("BackLengthInINCHES")
    private String backLengthInINCHES;
    @SerializedName("ChestInCM")
    private String chestInCM;
    @SerializedName("ChestInINCHES")
    private String chestInINCHES;
    @SerializedName("FullSleeveInCM")
    private String fullSleeveInCM;
    /**
     * Gson matches the reply only on the annotation's key, so correcting the spelling of that key
     * here would leave this field null.
     */
    @SerializedName("FullSleeveiInINCHES")
    private String fullSleeveiInINCHES;
    @SerializedName("HalfSleeveInCM")
    private String halfSleeveInCM;
    @SerializedName("HalfSleeveInINCHES")
    private String halfSleeveInINCHES;
    @SerializedName("KneeLengthInCM")
    private String kneeLengthInCM;
    @SerializedName("KneeLengthInINCHES")
    private String kneeLengthInINCHES;
    @SerializedName("KurthiInCM")
    private String kurthiInCM;
    @SerializedName("KurthiInINCHES")
    private String kurthiInINCHES;
    @SerializedName("MuscleInCM")
    private String muscleInCM;
    @SerializedName("MuscleInINCHES")
    private String muscleInINCHES;
    @SerializedName("PinaforeLengthInCM")
    private String pinaforeLengthInCM;
    @SerializedName("PinaforeLengthInINCHES")
    private String pinaforeLengthInINCHES;
    @SerializedName("SkirtInCM")
    private String skirtInCM;
    @SerializedName("SkirtInINCHES")
    private String skirtInINCHES;
    @SerializedName("TotalLengthInSizeInCM")
    private String totalLengthInSizeInCM;
    @SerializedName("TotalLengthInSizeInINCHES")
    private String totalLengthInSizeInINCHES;
    @SerializedName("TrouserLengthInCM")
    private String trouserLengthInCM;
    @SerializedName("TrouserLengthInINCHES")
    private String trouserLengthInINCHES;
    @SerializedName("WaistInCM")
    private String waistInCM;
    @SerializedName("WaistInINCHES")
    private String waistInINCHES;

    public String getActualBottomSizeInCM() {
        return actualBottomSizeInCM;
    }

    public String getActualBottomSizeInINCHES() {
        return actualBottomSizeInINCHES;
    }

    public String getActualTopSizeInCM() {
        return actualTopSizeInCM;
    }

    public String getActualTopSizeInINCHES() {
        return actualTopSizeInINCHES;
    }

    public String getBackLengthInCM() {
        return backLengthInCM;
    }

    public String getBackLengthInINCHES() {
        return backLengthInINCHES;
    }

    public String getChestInCM() {
        return chestInCM;
    }

    public String getChestInINCHES() {
        return chestInINCHES;
    }

    public String getFullSleeveInCM() {
        return fullSleeveInCM;
    }

    public String getFullSleeveiInINCHES() {
        return fullSleeveiInINCHES;
    }

    public String getHalfSleeveInCM() {
        return halfSleeveInCM;
    }

    public String getHalfSleeveInINCHES() {
        return halfSleeveInINCHES;
    }

    public String getKneeLengthInCM() {
        return kneeLengthInCM;
    }

    public String getKneeLengthInINCHES() {
        return kneeLengthInINCHES;
    }

    public String getKurthiInCM() {
        return kurthiInCM;
    }

    public String getKurthiInINCHES() {
        return kurthiInINCHES;
    }

    public String getMuscleInCM() {
        return muscleInCM;
    }

    public String getMuscleInINCHES() {
        return muscleInINCHES;
    }

    public String getPinaforeLengthInCM() {
        return pinaforeLengthInCM;
    }

    public String getPinaforeLengthInINCHES() {
        return pinaforeLengthInINCHES;
    }

    public String getSkirtInCM() {
        return skirtInCM;
    }

    public String getSkirtInINCHES() {
        return skirtInINCHES;
    }

    public String getTotalLengthInSizeInCM() {
        return totalLengthInSizeInCM;
    }

    public String getTotalLengthInSizeInINCHES() {
        return totalLengthInSizeInINCHES;
    }

    public String getTrouserLengthInCM() {
        return trouserLengthInCM;
    }

    public String getTrouserLengthInINCHES() {
        return trouserLengthInINCHES;
    }

    public String getWaistInCM() {
        return waistInCM;
    }

    public String getWaistInINCHES() {
        return waistInINCHES;
    }

    /**
     * Visibility for the layout's "data" block and its "nodata" text: the measurements count as
     * data when at least one centimetre value is given.
     */
    public int isVisible(String type) {
        // Starts false, so a record with every centimetre value null or empty counts as having no
        // data.
        boolean hasData = false;
        // Lists the fourteen centimetre fields only; an inch value whose centimetre partner is
        // empty does not count as data.
        String[] values = {
                actualBottomSizeInCM, actualTopSizeInCM, backLengthInCM, chestInCM,
                fullSleeveInCM, halfSleeveInCM, kneeLengthInCM, kurthiInCM,
                muscleInCM, pinaforeLengthInCM, skirtInCM, totalLengthInSizeInCM,
                trouserLengthInCM, waistInCM};
        for (String value : values) {
            // Both null and the empty string are skipped; a string of spaces has a length above
            // zero and does count, as would "0".
            if (value != null && value.length() > 0) {
                hasData = true;
                // The first non-empty value settles the answer, so the rest need not be checked.
                break;
            }
        }
        // The caller names the part: "nodata" gets the opposite of any other type. A null type
        // makes type.equals throw NullPointerException.
        if (type.equals("nodata")) {
            // For example, chestInCM "80" with everything else null gives hasData true, so the
            // nodata part gets View.GONE while the data part, below, gets View.VISIBLE.
            return hasData ? View.GONE : View.VISIBLE;
        }
        // Any type other than "nodata", whether "data" or anything else, takes this branch, so a
        // misspelt type behaves like the data part.
        return hasData ? View.VISIBLE : View.GONE;
    }
}
