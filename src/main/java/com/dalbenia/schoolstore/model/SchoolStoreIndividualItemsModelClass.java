/*
 * Carries one individual item through its screen: catalogue data such as ids, category and size
 * type, the list of colour options, the user's current choice, and the views of the row that shows
 * it. The selected* price, MRP, tax and image fields are plain stored values; nothing here fills
 * them from the colour list or keeps them in step with selectedSize and selectedColour. Any code
 * that changes the selection must therefore set them too. Default serialization skips the
 * transient view fields, so a copy read back from an extra has every view getter returning null
 * until a row binds new views.
 */
package com.dalbenia.schoolstore.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An individual (non-kit) item with its colours, sizes and current selection, built by hand.
 * Serializable for the "ItemsModel" extra; the views of the row showing it are transient.
 */
public class SchoolStoreIndividualItemsModelClass implements Serializable {

    private String itemName;
    private int feeAccountId;
    private int schoolStoreId;
    private int schoolStoreSizeTypeId;
    private boolean genderSpecific;
    private int itemDeliverySourceId;
    private int isKit;
    private int schoolStoreItemGroupId;
    private int assignedItemQuantity;
    private int assignedLevel;
    private boolean language;
    private int schoolStoreItemCategoryId;
    private String schoolStoreItemCategoryName;
    /**
     * Colour options for this item, stored as given and returned by reference, not copied.
     */
    private ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours;
    /**
     * Chosen size label and colour; both stay null until set.
     */
    private String selectedSize;
    private String selectedColour;
    /**
     * Id of the store item behind the current choice; 0, the int default, until set.
     */
    private int selectedItemId;
    /**
     * Quantity chosen for the cart, held apart from assignedItemQuantity; nothing here limits one
     * by the other.
     */
    private int selectedItemQuantity;
    /**
     * Price, MRP, tax value, tax type and image for the current choice. Each size entry carries
     * fields of the same kinds, and whoever changes the choice must copy these over, since no
     * method here reads the colour list.
     */
    private double selectedSizePrice;
    private double selectedSizeMrp;
    private double selectedSizeTaxValue;
    private int selectedSizeTaxType;
    private String selectedSizeImagePath;
    /**
     * Computed amounts with setters only; this class never derives them from price, tax or
     * quantity, so callers must set them again after any selection or quantity change.
     */
    private double total;
    private double gst;
    /**
     * Views of the row currently showing this item, kept on the model so code holding it can
     * update that row directly. Being transient, they are left out of serialization and come back
     * null in any deserialized copy.
     */
    private transient TextView mAddToCart;
    private transient RelativeLayout mQuantityRL;
    private transient TextView mGST;
    private transient TextView mPrice;
    private transient TextView mMRP;
    private transient TextView mQuantity;
    private transient TextView mTotal;
    private transient TextView mSize;
    private transient TextView mColour;
    private transient TextView mBrandName;
    private transient RelativeLayout mSizeRL;
    private transient RelativeLayout mColourRL;
    private transient ImageView mImage;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public void setSchoolStoreId(int schoolStoreId) {
        this.schoolStoreId = schoolStoreId;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        this.genderSpecific = genderSpecific;
    }

    public void setItemDeliverySourceId(int itemDeliverySourceId) {
        this.itemDeliverySourceId = itemDeliverySourceId;
    }

    public void setIsKit(int isKit) {
        this.isKit = isKit;
    }

    public void setSchoolStoreItemGroupId(int schoolStoreItemGroupId) {
        this.schoolStoreItemGroupId = schoolStoreItemGroupId;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    /**
     * Returns the live list; edits through it change this item's colours.
     */
    public ArrayList<SchoolStoreIndividualItemColoursModelClass> getSchoolStoreItemColours() {
        return schoolStoreItemColours;
    }

    public void setSchoolStoreItemColours(ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours) {
        this.schoolStoreItemColours = schoolStoreItemColours;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public String getSelectedColour() {
        return selectedColour;
    }

    public void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        this.selectedSizePrice = selectedSizePrice;
    }

    public double getSelectedSizeMrp() {
        return selectedSizeMrp;
    }

    public void setSelectedSizeMrp(double selectedSizeMrp) {
        this.selectedSizeMrp = selectedSizeMrp;
    }

    public double getSelectedSizeTaxValue() {
        return selectedSizeTaxValue;
    }

    public void setSelectedSizeTaxValue(double selectedSizeTaxValue) {
        this.selectedSizeTaxValue = selectedSizeTaxValue;
    }

    public int getSelectedSizeTaxType() {
        return selectedSizeTaxType;
    }

    public void setSelectedSizeTaxType(int selectedSizeTaxType) {
        this.selectedSizeTaxType = selectedSizeTaxType;
    }

    public String getSelectedSizeImagePath() {
        return selectedSizeImagePath;
    }

    public void setSelectedSizeImagePath(String selectedSizeImagePath) {
        this.selectedSizeImagePath = selectedSizeImagePath;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    /**
     * Returns null before a row has bound its views and on any deserialized copy, so callers must
     * expect null.
     */
    public TextView getmAddToCart() {
        return mAddToCart;
    }

    public void setmAddToCart(TextView mAddToCart) {
        this.mAddToCart = mAddToCart;
    }

    public RelativeLayout getmQuantityRL() {
        return mQuantityRL;
    }

    public void setmQuantityRL(RelativeLayout mQuantityRL) {
        this.mQuantityRL = mQuantityRL;
    }

    public TextView getmGST() {
        return mGST;
    }

    public void setmGST(TextView mGST) {
        this.mGST = mGST;
    }

    public TextView getmPrice() {
        return mPrice;
    }

    public void setmPrice(TextView mPrice) {
        this.mPrice = mPrice;
    }

    public TextView getmMRP() {
        return mMRP;
    }

    public void setmMRP(TextView mMRP) {
        this.mMRP = mMRP;
    }

    public TextView getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(TextView mQuantity) {
        this.mQuantity = mQuantity;
    }

    public TextView getmTotal() {
        return mTotal;
    }

    public void setmTotal(TextView mTotal) {
        this.mTotal = mTotal;
    }

    public TextView getmSize() {
        return mSize;
    }

    public void setmSize(TextView mSize) {
        this.mSize = mSize;
    }

    public TextView getmColour() {
        return mColour;
    }

    public void setmColour(TextView mColour) {
        this.mColour = mColour;
    }

    public TextView getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(TextView mBrandName) {
        this.mBrandName = mBrandName;
    }

    public RelativeLayout getmSizeRL() {
        return mSizeRL;
    }

    public void setmSizeRL(RelativeLayout mSizeRL) {
        this.mSizeRL = mSizeRL;
    }

    public RelativeLayout getmColourRL() {
        return mColourRL;
    }

    public void setmColourRL(RelativeLayout mColourRL) {
        this.mColourRL = mColourRL;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }
}
