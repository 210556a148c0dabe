/*
 * Holds one ordered item's values in plain mutable fields. Each setter stores its argument as
 * given and each getter returns it unchanged, with no checks, copies or derived values. Fields
 * left unset stay at Java's defaults of null, 0, 0.0 or false.
 */
package com.dalbenia.schoolstore.model;

import android.widget.ImageView;

/**
 * An item of an order ("venderitems"), built by hand; keeps the ImageView of the row showing it.
 * getItemDesctiption keeps the spelling its callers use.
 */
public class SchoolStoreItemsVendorCatItemsModelClass {

    private String itemName;
    private String colour;
    private int saleQuantity;
    /**
     * An int flag rather than a boolean; the class places no limit on its value, so any int set
     * here is returned as is.
     */
    private int isGenderSpecific;
    /**
     * The price is a double, so sums of several prices may carry binary rounding: for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double salePrice;
    private String size;
    private String schoolStoreItemCategoryName;
    private String imagePath;
    private String itemDesctiption;
    private boolean language;
    private String brand;
    /**
     * Holds the row's view itself, not an image, and keeps that view reachable for as long as this
     * object is; its accessors are named getmImage and setmImage after the field.
     */
    private ImageView mImage;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getIsGenderSpecific() {
        return isGenderSpecific;
    }

    public void setIsGenderSpecific(int isGenderSpecific) {
        this.isGenderSpecific = isGenderSpecific;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getItemDesctiption() {
        return itemDesctiption;
    }

    public void setItemDesctiption(String itemDesctiption) {
        this.itemDesctiption = itemDesctiption;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }
}
