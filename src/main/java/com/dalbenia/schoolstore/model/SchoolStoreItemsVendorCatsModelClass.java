/*
 * Groups a category's name and id with the list of items sold under it, in mutable fields whose
 * setters store values as given.
 */
package com.dalbenia.schoolstore.model;

import java.util.ArrayList;

/**
 * A category of an order's items ("venderCats"), built by hand.
 */
public class SchoolStoreItemsVendorCatsModelClass {

    /**
     * Only a setter exists for the id, so once set it cannot be read back through this class.
     */
    private int schoolStoreCategoryId;
    private String schoolStoreCategoryName;
    private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems;

    public void setSchoolStoreCategoryId(int schoolStoreCategoryId) {
        this.schoolStoreCategoryId = schoolStoreCategoryId;
    }

    public String getSchoolStoreCategoryName() {
        return schoolStoreCategoryName;
    }

    public void setSchoolStoreCategoryName(String schoolStoreCategoryName) {
        this.schoolStoreCategoryName = schoolStoreCategoryName;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this category; it is null
     * until setSchoolStoreVendorCatItems runs.
     */
    public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreVendorCatItems() {
        return schoolStoreVendorCatItems;
    }

    public void setSchoolStoreVendorCatItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems) {
        this.schoolStoreVendorCatItems = schoolStoreVendorCatItems;
    }
}
