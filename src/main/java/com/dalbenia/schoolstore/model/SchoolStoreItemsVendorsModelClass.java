/*
 * Holds one vendor's share of an order: its name, sale and payment ids, total sale amount and fee
 * account, plus the categories of items it sells. Each value is stored as given, with no checks.
 */
package com.dalbenia.schoolstore.model;

import java.util.ArrayList;

/**
 * A vendor's part of an order (GET_SchoolStoreOrderItemsResult), built by hand.
 */
public class SchoolStoreItemsVendorsModelClass {

    private String vendorName;
    /**
     * Written by setVendorId but with no getter, so the value is kept only inside this object.
     */
    private int vendorId;
    private int schoolStoreSaleId;
    private int schoolStorePaymentId;
    /**
     * A double set from outside; the class does not add it up from the items in its categories, so
     * it can differ from the sum of their prices.
     */
    private double totalSaleAmount;
    private int feeAccountId;
    /**
     * Like vendorId, this has a setter and no getter.
     */
    private int paymentModeId;
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId(int schoolStoreSaleId) {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId() {
        return schoolStorePaymentId;
    }

    public void setSchoolStorePaymentId(int schoolStorePaymentId) {
        this.schoolStorePaymentId = schoolStorePaymentId;
    }

    public double getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(double totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    /**
     * Returns the stored list, not a copy, and null until the setter runs.
     */
    public ArrayList<SchoolStoreItemsVendorCatsModelClass> getSchoolStoreItemVendorCats() {
        return schoolStoreItemVendorCats;
    }

    public void setSchoolStoreItemVendorCats(ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats) {
        this.schoolStoreItemVendorCats = schoolStoreItemVendorCats;
    }
}
