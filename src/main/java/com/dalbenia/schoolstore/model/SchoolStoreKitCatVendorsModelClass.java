/*
 * Pairs a vendor's id and name with the items it offers in a kit category, held as mutable fields
 * set one by one.
 */
package com.dalbenia.schoolstore.model;

import java.util.ArrayList;

/**
 * A vendor of a kit category with its items, built by hand.
 */
public class SchoolStoreKitCatVendorsModelClass {

    /**
     * Has a setter but no getter, so the id cannot be read back through this class.
     */
    private int vendorId;
    private String vendorName;
    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
