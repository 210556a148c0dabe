/*
 * Groups the individual items of one sub-category under its id and display name. The item list is
 * stored and returned by reference, so changes made through the getter are seen by every holder of
 * this object, and it stays null until setSchoolStoreItems is called. It implements neither
 * Serializable nor Parcelable, so it cannot go into an Intent extra as it stands.
 */
package com.dalbenia.schoolstore.model;

import java.util.ArrayList;

/**
 * An individual-items category (one page of SchoolStoreIndividualItemCatsActivity) with its items.
 */
public class SchoolStoreIndividualItemsCatsModelClass {

    private int schoolStoreSubCategoryId;
    private String schoolStoreSubCategoryName;
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems;

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public void setSchoolStoreSubCategoryId(int schoolStoreSubCategoryId) {
        this.schoolStoreSubCategoryId = schoolStoreSubCategoryId;
    }

    public String getSchoolStoreSubCategoryName() {
        return schoolStoreSubCategoryName;
    }

    public void setSchoolStoreSubCategoryName(String schoolStoreSubCategoryName) {
        this.schoolStoreSubCategoryName = schoolStoreSubCategoryName;
    }

    public ArrayList<SchoolStoreIndividualItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
