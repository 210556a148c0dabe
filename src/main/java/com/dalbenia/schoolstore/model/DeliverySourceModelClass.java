/*
 * Holds one delivery option with its charge. The id, name and charge can also be set by hand, but
 * the display name comes only from JSON.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery source with its charges, filled by Gson from GET_SchoolStore_SourceWiseDeliveryChargesResult
 * (and GET_SchoolStoreDeliverySourcesResult). Spinners show it through toString().
 */
public class DeliverySourceModelClass {

    @SerializedName("DeliverySourceID")
    private int deliverySourceId;
    @SerializedName("DeliverySource")
    private String deliverySource;
    /**
     * The numeric charge is kept apart from the display text below. Nothing in this class derives
     * one from the other.
     */
    @SerializedName("DeliveryCharges")
    private double deliveryCharges;
    @SerializedName("DeliveryChargesDisplayName")
    private String deliveryChargesDisplayName;

    public int getDeliverySourceId() {
        return deliverySourceId;
    }

    public void setDeliverySourceId(int deliverySourceId) {
        this.deliverySourceId = deliverySourceId;
    }

    public String getDeliverySource() {
        return deliverySource;
    }

    public void setDeliverySource(String deliverySource) {
        this.deliverySource = deliverySource;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getDeliveryChargesDisplayName() {
        return deliveryChargesDisplayName;
    }

    /**
     * Returns the source name, or null if neither JSON nor setDeliverySource filled it.
     */
    @Override
    public String toString() {
        return deliverySource;
    }
}
