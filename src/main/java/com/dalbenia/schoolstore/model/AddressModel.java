/*
 * Holds one saved address as read from JSON. The fields have no setters, so values come only from
 * deserialization. Any key absent from the response leaves its String field null and its number 0.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery address of the student, filled by Gson from GET_SchoolStoreStudentAddressResult and
 * SAVE_SchoolStoreStudentAddress_NewResult. "Langitude" keeps the server's spelling.
 */
public class AddressModel {

    /**
     * The address's server id; it stays 0 when the key is absent.
     */
    @SerializedName("SchoolStoreStudentAddressDetailsID")
    private int addressId;
    @SerializedName("AddressTitle")
    private String addressTitle;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    /**
     * The phone number is kept as text and not parsed.
     */
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("SelectedLocality")
    private String selectedLocality;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("StateName")
    private String stateName;
    /**
     * Kept as a String, so leading zeros in the code are preserved.
     */
    @SerializedName("Pincode")
    private String pincode;
    /**
     * Both coordinates are 0.0 when their keys are absent.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Langitude")
    private double langitude;

    public int getAddressId() {
        return addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getPincode() {
        return pincode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLangitude() {
        return langitude;
    }
}
