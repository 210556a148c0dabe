/*
 * Holds one kit as read from JSON, with no setters. A kit arrives either inside a year's Kits list
 * or on its own, and both paths use these same keys.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A kit, filled by Gson (nested in AcademicYearWiseKitsModel, or the "Message" array of
 * GET_SchoolStoreKits_FeeDueCheckResult). "AssignedLeval" keeps the server's spelling.
 */
public class KitWiseModelClass {

    @SerializedName("SchoolStoreItemGroupID")
    private int kitId;
    @SerializedName("SchoolStoreItemGroupName")
    private String kitName;
    @SerializedName("TotalItems")
    private int totalItems;
    @SerializedName("ItemQuantity")
    private int itemQuantity;
    /**
     * Read from ItemGroupPrice, though the getter is named for the kit amount.
     */
    @SerializedName("ItemGroupPrice")
    private double kitAmount;
    /**
     * An int, not a boolean, so it holds whatever number the server sends; it is 0 when the key is
     * absent.
     */
    @SerializedName("IsPurchased")
    private int isPurchased;
    @SerializedName("PaymentModeID")
    private int paymentModeId;
    @SerializedName("AssignedLeval")
    private int assignedLevel;

    public int getKitId() {
        return kitId;
    }

    public String getKitName() {
        return kitName;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public double getKitAmount() {
        return kitAmount;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }
}
