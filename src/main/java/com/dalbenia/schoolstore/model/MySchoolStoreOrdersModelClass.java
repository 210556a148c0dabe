/*
 * Holds one order row as read from JSON, with no setters. It carries ids, status text, payment
 * details, amounts, the kit name, the waybill and the delivery address copied into the order.
 * Dates stay as the server's strings. Absent keys leave Strings null, numbers 0 and booleans
 * false.
 */
package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order of the student, filled by Gson from GET_SchoolStoreOrderDetailsResult.
 * IsKit and IsCashDelivery are JSON booleans.
 */
public class MySchoolStoreOrdersModelClass {

    @SerializedName("AcademicYearID")
    private int academicYearId;
    /**
     * The server sends two separate status ids, and this class keeps both without relating them.
     */
    @SerializedName("MCBOrderStatusID")
    private int mcbOrderStatusId;
    @SerializedName("OrderStatusID")
    private int orderStatusId;
    @SerializedName("OrderStatus")
    private String orderStatus;
    /**
     * The server sends both the numeric payment mode and its text; nothing here maps one to the
     * other.
     */
    @SerializedName("PaymentModeID")
    private int paymentModeId;
    @SerializedName("PaymentTypeText")
    private String paymentTypeText;
    @SerializedName("SchoolStoreSaleID")
    private int schoolStoreSaleId;
    /**
     * Kept as text, not a number.
     */
    @SerializedName("MCBTransactionID")
    private String transactionId;
    @SerializedName("ReceiptNo")
    private String receiptNo;
    /**
     * The order date and paid date are not parsed here, so their format is whatever the server
     * sends.
     */
    @SerializedName("Date")
    private String date;
    @SerializedName("PaidDate")
    private String paidDate;
    /**
     * Sale total and delivery charge are separate doubles, so any grand total has to be summed by
     * the caller.
     */
    @SerializedName("SaleTotal")
    private double saleTotal;
    @SerializedName("DeliveryCharges")
    private double deliveryCharges;
    @SerializedName("DeliveryChargesDisplayName")
    private String deliveryChargesDisplayName;
    /**
     * JSON booleans map directly. The getters are isKit and isCashDelivery rather than
     * get-prefixed.
     */
    @SerializedName("IsKit")
    private boolean kit;
    @SerializedName("IsCashDelivery")
    private boolean cashDelivery;
    @SerializedName("SchoolStoreItemGroupName")
    private String kitName;
    /**
     * Kept as text; null when the server omits it.
     */
    @SerializedName("Waybill")
    private String waybill;
    /**
     * The address fields from here down match those of AddressModel. They are copied into the
     * order rather than referenced through an address id.
     */
    @SerializedName("AddressTitle")
    private String addressTitle;
    @SerializedName("SelectedLocality")
    private String selectedLocality;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MobileNo")
    private String mobileNo;

    public int getAcademicYearId() {
        return academicYearId;
    }

    public int getMcbOrderStatusId() {
        return mcbOrderStatusId;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public String getPaymentTypeText() {
        return paymentTypeText;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getDate() {
        return date;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryChargesDisplayName() {
        return deliveryChargesDisplayName;
    }

    public boolean isKit() {
        return kit;
    }

    public boolean isCashDelivery() {
        return cashDelivery;
    }

    public String getKitName() {
        return kitName;
    }

    public String getWaybill() {
        return waybill;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
