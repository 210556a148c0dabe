/*
 * Holds one size of a kit item: its item id, label, kit-price flag, price, MRP, description,
 * brand, colour, vendor and two flags. All eleven fields are written to a Parcel in one fixed
 * order by writeToParcel and read back in that same order by the Parcel constructor. The boolean
 * kit travels as a single byte. CREATOR lets Android rebuild single objects and arrays, and the
 * item model uses it to restore its size list.
 */
package com.dalbenia.schoolstore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A size of a kit item, built by hand. Parcelable, as it travels inside SchoolStoreItemsModelClass;
 * the size picker shows it through toString().
 */
public class SchoolStoreItemSizesModelClass implements Parcelable {

    private int schoolStoreItemId;
    private String size;
    private int isKitPrice;
    private double itemPrice;
    private double mrp;
    private String itemDescription;
    private String brandName;
    private String colour;
    private String vendorName;
    private int isAssigned;
    private boolean kit;

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setIsAssigned(int isAssigned) {
        this.isAssigned = isAssigned;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    /**
     * Used to build sizes field by field through the setters; every field keeps its Java default
     * until set.
     */
    public SchoolStoreItemSizesModelClass() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A Parcel carries no field names, so
     * adding, dropping or reordering a field on one side only shifts every later value into the
     * wrong field.
     */
    protected SchoolStoreItemSizesModelClass(Parcel in) {
        schoolStoreItemId = in.readInt();
        size = in.readString();
        isKitPrice = in.readInt();
        itemPrice = in.readDouble();
        mrp = in.readDouble();
        itemDescription = in.readString();
        brandName = in.readString();
        colour = in.readString();
        vendorName = in.readString();
        isAssigned = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for kit.
        kit = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor expects. Parcel strings may be null and
        // come back as null.
        dest.writeInt(schoolStoreItemId);
        dest.writeString(size);
        dest.writeInt(isKitPrice);
        dest.writeDouble(itemPrice);
        dest.writeDouble(mrp);
        dest.writeString(itemDescription);
        dest.writeString(brandName);
        dest.writeString(colour);
        dest.writeString(vendorName);
        dest.writeInt(isAssigned);
        dest.writeByte((byte) (kit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Reports 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Also passed by SchoolStoreItemsModelClass to createTypedArrayList when it rebuilds its list
     * of sizes.
     */
    public static final Creator<SchoolStoreItemSizesModelClass> CREATOR = new Creator<SchoolStoreItemSizesModelClass>() {
        @Override
        public SchoolStoreItemSizesModelClass createFromParcel(Parcel in) {
            return new SchoolStoreItemSizesModelClass(in);
        }

        @Override
        public SchoolStoreItemSizesModelClass[] newArray(int size) {
            return new SchoolStoreItemSizesModelClass[size];
        }
    };

    /**
     * Returns only the label, so size pickers show it as is; null if no size was set.
     */
    @Override
    public String toString() {
        return size;
    }
}
