/*
 * Holds one priced size of an individual item's colour: the size label plus that size's own price,
 * MRP, tax value and tax type, description, image path, item id, brand and an int flag. Plain
 * accessors set and read each field without checks. Every field is a primitive or a String, so
 * default Java serialization carries all of them whenever the enclosing item is serialized.
 */
package com.dalbenia.schoolstore.model;

import java.io.Serializable;

/**
 * A size of an individual item's colour. Serializable, as it travels inside
 * SchoolStoreIndividualItemsModelClass; size pickers show it through toString().
 */
public class SchoolStoreIndividualItemSizesModelClass implements Serializable {

    /**
     * Display label, and the exact value toString() hands to pickers.
     */
    private String size;
    /**
     * Tax is kept per size here, so two sizes of one colour can carry different tax; taxType is an
     * int code this class stores without interpreting.
     */
    private double taxValue;
    private int taxType;
    private double itemPrice;
    private double mrp;
    private String itemDescription;
    private String imagePath;
    private int schoolStoreItemId;
    private String brandName;
    private int isAssigned;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setIsAssigned(int isAssigned) {
        this.isAssigned = isAssigned;
    }

    /**
     * Returns the raw label with no formatting, so a list that renders entries through toString()
     * shows just the size; yields null if setSize was never called.
     */
    @Override
    public String toString() {
        return size;
    }
}
