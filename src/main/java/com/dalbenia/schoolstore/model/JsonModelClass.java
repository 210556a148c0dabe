package com.dalbenia.schoolstore.model;

/**
 * A fee line to pay, built by hand from the "array" extra of SelectPaymentGateWayActivity.
 */
public class JsonModelClass {

    private String installmentName;
    private String feeType;
    private String balance;

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
