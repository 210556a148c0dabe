/*
 * Holds a gateway's display name and id as a mutable pair. The name starts null and the id 0 until
 * the setters run.
 */
package com.dalbenia.schoolstore.model;

/**
 * A payment gateway, built by hand from GetPaymentGateWaysResult.
 */
public class GatewayModelClass {

    private String paymentGatewayName;
    private int paymentGatewayID;

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }

    public int getPaymentGatewayID() {
        return paymentGatewayID;
    }

    public void setPaymentGatewayID(int paymentGatewayID) {
        this.paymentGatewayID = paymentGatewayID;
    }
}
