/*
 * Carries one kit or cart item: fixed item data, its list of sizes, the user's selection, computed
 * amounts, and the views of the row that shows it. For Parcelable, writeToParcel writes the
 * thirty-seven data fields in one fixed order, nesting the sizes through writeTypedList, and the
 * Parcel constructor reads them back in that order. The ten view fields are skipped both ways.
 * Selection fields and totals are plain stored values that no method here recalculates, so code
 * changing the chosen size or quantity must also set them.
 */
package com.dalbenia.schoolstore.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A kit or cart item with its sizes, selection and prices, built by hand.
 * Parcelable for the "SelectedItems" list extra: the sizes are parcelled with it, the views of
 * the row showing it are not.
 */
public class SchoolStoreItemsModelClass implements Parcelable {

    /**
     * Two int flags stored and parcelled as given; this class gives them no meaning.
     */
    private int isEnableQtyModification;
    private int isEnableItemSelection;
    private int feeAccountId;
    private int schoolStoreId;
    private int itemDeliverySourceId;
    private int isKit;
    private int schoolStoreItemGroupId;
    /**
     * Image path, tax value and tax type sit at item level here, while the individual-item model
     * keeps tax and image on each size.
     */
    private String imagePath;
    private double taxValue;
    private int taxType;
    private int schoolStoreSubCategoryId;
    private String schoolStoreItemCategoryName;
    private int schoolStoreItemCategoryId;
    private String itemName;
    /**
     * Assigned price and quantity are stored apart from the selection fields below. Nothing here
     * ties them together or checks a selected quantity against the assigned one.
     */
    private double assignedItemPrice;
    private int assignedItemQuantity;
    private boolean genderSpecific;
    private int assignedLevel;
    private boolean language;
    private int isDuringAcademicYear;
    private int schoolStoreSizeTypeId;
    /**
     * Size options, held by reference. When parcelled, each entry is written and rebuilt through
     * the size class's own Parcelable code.
     */
    private ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes;
    /**
     * These mirror per-size fields of SchoolStoreItemSizesModelClass: label, brand, vendor,
     * colour, item id, kit-price flag, price, MRP and description. No method here fills them from
     * the size list, so code that picks a size must set each one.
     */
    private String selectedSize;
    private String selectedBrand;
    private String selectedVendor;
    private String selectedColour;
    private int selectedItemId;
    private int isKitPrice;
    private double selectedSizePrice;
    private double selectedMrp;
    private String selectedItemDescription;
    private int selectedItemQuantity;
    /**
     * Whether the item is ticked; parcelled as one byte.
     */
    private boolean selected;
    /**
     * Amounts stored as given; none is derived in this class, so whatever computes them must call
     * the setters again after the selection or quantity changes.
     */
    private double finalItemPrice;
    private double total;
    private double gst;
    /**
     * Cart row id; 0, the int default, until set.
     */
    private int cartId;
    /**
     * Views of the row showing this item. They are not written to the Parcel, so any copy rebuilt
     * from one starts with all ten as null.
     */
    private ImageView mCheck;
    private TextView mGST;
    private TextView mPrice;
    private TextView mMRP;
    private TextView mQuantity;
    private TextView mTotal;
    private TextView mSize;
    private TextView mBrandName;
    private TextView mVendorName;
    private ImageView mImage;

    public int getIsEnableQtyModification() {
        return isEnableQtyModification;
    }

    public void setIsEnableQtyModification(int isEnableQtyModification) {
        this.isEnableQtyModification = isEnableQtyModification;
    }

    public int getIsEnableItemSelection() {
        return isEnableItemSelection;
    }

    public void setIsEnableItemSelection(int isEnableItemSelection) {
        this.isEnableItemSelection = isEnableItemSelection;
    }

    public int getFeeAccountId() {
        return feeAccountId;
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

    public int getItemDeliverySourceId() {
        return itemDeliverySourceId;
    }

    public void setItemDeliverySourceId(int itemDeliverySourceId) {
        this.itemDeliverySourceId = itemDeliverySourceId;
    }

    public int getIsKit() {
        return isKit;
    }

    public void setIsKit(int isKit) {
        this.isKit = isKit;
    }

    public int getSchoolStoreItemGroupId() {
        return schoolStoreItemGroupId;
    }

    public void setSchoolStoreItemGroupId(int schoolStoreItemGroupId) {
        this.schoolStoreItemGroupId = schoolStoreItemGroupId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public void setSchoolStoreSubCategoryId(int schoolStoreSubCategoryId) {
        this.schoolStoreSubCategoryId = schoolStoreSubCategoryId;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getAssignedItemPrice() {
        return assignedItemPrice;
    }

    public void setAssignedItemPrice(double assignedItemPrice) {
        this.assignedItemPrice = assignedItemPrice;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public boolean isGenderSpecific() {
        return genderSpecific;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        this.genderSpecific = genderSpecific;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public int getIsDuringAcademicYear() {
        return isDuringAcademicYear;
    }

    public void setIsDuringAcademicYear(int isDuringAcademicYear) {
        this.isDuringAcademicYear = isDuringAcademicYear;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    /**
     * Returns the live list; changes through it alter this item and anything later parcelled from
     * it.
     */
    public ArrayList<SchoolStoreItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
    }

    public String getSelectedVendor() {
        return selectedVendor;
    }

    public void setSelectedVendor(String selectedVendor) {
        this.selectedVendor = selectedVendor;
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

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        this.selectedSizePrice = selectedSizePrice;
    }

    public double getSelectedMrp() {
        return selectedMrp;
    }

    public void setSelectedMrp(double selectedMrp) {
        this.selectedMrp = selectedMrp;
    }

    public void setSelectedItemDescription(String selectedItemDescription) {
        this.selectedItemDescription = selectedItemDescription;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getFinalItemPrice() {
        return finalItemPrice;
    }

    public void setFinalItemPrice(double finalItemPrice) {
        this.finalItemPrice = finalItemPrice;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getGst() {
        return gst;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    /**
     * Null until a row binds its views, and on any instance rebuilt from a Parcel.
     */
    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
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

    public TextView getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(TextView mBrandName) {
        this.mBrandName = mBrandName;
    }

    public TextView getmVendorName() {
        return mVendorName;
    }

    public void setmVendorName(TextView mVendorName) {
        this.mVendorName = mVendorName;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    /**
     * Used when building items field by field; every field keeps its Java default (0, false or
     * null) until set.
     */
    public SchoolStoreItemsModelClass() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A Parcel carries no field names, so one
     * missing or extra read shifts every later value into the wrong field, including the nested
     * size list.
     */
    protected SchoolStoreItemsModelClass(Parcel in) {
        isEnableQtyModification = in.readInt();
        isEnableItemSelection = in.readInt();
        feeAccountId = in.readInt();
        schoolStoreId = in.readInt();
        itemDeliverySourceId = in.readInt();
        isKit = in.readInt();
        schoolStoreItemGroupId = in.readInt();
        imagePath = in.readString();
        taxValue = in.readDouble();
        taxType = in.readInt();
        schoolStoreSubCategoryId = in.readInt();
        schoolStoreItemCategoryName = in.readString();
        schoolStoreItemCategoryId = in.readInt();
        itemName = in.readString();
        assignedItemPrice = in.readDouble();
        assignedItemQuantity = in.readInt();
        // Booleans travel as a byte; any non-zero byte reads as true.
        genderSpecific = in.readByte() != 0;
        assignedLevel = in.readInt();
        language = in.readByte() != 0;
        isDuringAcademicYear = in.readInt();
        schoolStoreSizeTypeId = in.readInt();
        // Rebuilds the size list through the nested CREATOR; gives null when null was written and
        // an empty list when an empty one was.
        schoolStoreItemSizes = in.createTypedArrayList(SchoolStoreItemSizesModelClass.CREATOR);
        selectedSize = in.readString();
        selectedBrand = in.readString();
        selectedVendor = in.readString();
        selectedColour = in.readString();
        selectedItemId = in.readInt();
        isKitPrice = in.readInt();
        selectedSizePrice = in.readDouble();
        selectedMrp = in.readDouble();
        selectedItemDescription = in.readString();
        selectedItemQuantity = in.readInt();
        selected = in.readByte() != 0;
        finalItemPrice = in.readDouble();
        total = in.readDouble();
        gst = in.readDouble();
        cartId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor expects; a new field must go in at the
        // same point on both sides.
        dest.writeInt(isEnableQtyModification);
        dest.writeInt(isEnableItemSelection);
        dest.writeInt(feeAccountId);
        dest.writeInt(schoolStoreId);
        dest.writeInt(itemDeliverySourceId);
        dest.writeInt(isKit);
        dest.writeInt(schoolStoreItemGroupId);
        dest.writeString(imagePath);
        dest.writeDouble(taxValue);
        dest.writeInt(taxType);
        dest.writeInt(schoolStoreSubCategoryId);
        dest.writeString(schoolStoreItemCategoryName);
        dest.writeInt(schoolStoreItemCategoryId);
        dest.writeString(itemName);
        dest.writeDouble(assignedItemPrice);
        dest.writeInt(assignedItemQuantity);
        dest.writeByte((byte) (genderSpecific ? 1 : 0));
        dest.writeInt(assignedLevel);
        dest.writeByte((byte) (language ? 1 : 0));
        dest.writeInt(isDuringAcademicYear);
        dest.writeInt(schoolStoreSizeTypeId);
        // Writes the list length, then each size through its own writeToParcel, or -1 for a null
        // list.
        dest.writeTypedList(schoolStoreItemSizes);
        dest.writeString(selectedSize);
        dest.writeString(selectedBrand);
        dest.writeString(selectedVendor);
        dest.writeString(selectedColour);
        dest.writeInt(selectedItemId);
        dest.writeInt(isKitPrice);
        dest.writeDouble(selectedSizePrice);
        dest.writeDouble(selectedMrp);
        dest.writeString(selectedItemDescription);
        dest.writeInt(selectedItemQuantity);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeDouble(finalItemPrice);
        dest.writeDouble(total);
        dest.writeDouble(gst);
        dest.writeInt(cartId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild this item and arrays of it, for example a list of items read back from
     * an Intent extra.
     */
    public static final Creator<SchoolStoreItemsModelClass> CREATOR = new Creator<SchoolStoreItemsModelClass>() {
        @Override
        public SchoolStoreItemsModelClass createFromParcel(Parcel in) {
            return new SchoolStoreItemsModelClass(in);
        }

        @Override
        public SchoolStoreItemsModelClass[] newArray(int size) {
            return new SchoolStoreItemsModelClass[size];
        }
    };
}
