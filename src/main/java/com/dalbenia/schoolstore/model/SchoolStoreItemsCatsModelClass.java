/*
 * Describes one store sub-category: its id and name, two counts, an int purchase flag and, on kit
 * screens, the items in it. Plain accessors with no checks hold these together. The item list is
 * stored and returned by reference and stays null unless set, so readers must handle null for
 * categories built without items.
 */
package com.dalbenia.schoolstore.model;

import java.util.ArrayList;

/**
 * A store sub-category (of the home screen or of a kit), built by hand; kit screens also keep its items.
 */
public class SchoolStoreItemsCatsModelClass {

    private int schoolStoreSubCategoryId;
    private String schoolStoreSubCategoryName;
    private int itemsCount;
    private int itemQuantity;
    /**
     * Int flag whose values this class stores without interpreting.
     */
    private int isPurchased;
    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;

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

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
