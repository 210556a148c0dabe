/*
 * Reacts to a pick in the delivery-source spinner by copying the chosen source's id, charge and
 * lower-cased name into the order screen's fields. A source with a positive id whose name contains
 * "home" loads the student's addresses and shows the address card; any other pick clears the
 * address id and hides the card. The amount to be paid is then rebuilt from those fields, which
 * later feed SaveAddressDetails and proceedToPay.
 */
package com.dalbenia.schoolstore.activities;

import android.view.View;
import android.widget.AdapterView;

import java.text.DecimalFormat;

class DeliverySourceSelectedListener implements AdapterView.OnItemSelectedListener {
    final MySchoolStoreOrdersItemsToPayActivity owner;

    DeliverySourceSelectedListener(MySchoolStoreOrdersItemsToPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.deliverySourceList directly, so the spinner's adapter must be
        // built on that same list, as GetDeliverySources does. Index 0 is then the placeholder
        // with id -1.
        owner.deliverySourceId = owner.deliverySourceList.get(position).getDeliverySourceId();
        owner.deliveryCharges = owner.deliverySourceList.get(position).getDeliveryCharges();
        // Lower-casing lets "Home" or "HOME Delivery" pass the "home" test below.
        owner.deliverySource = owner.deliverySourceList.get(position).getDeliverySource().toLowerCase();
        // The placeholder, with id -1, always takes the else branch, whatever its name.
        if (owner.deliverySourceId > 0 && owner.deliverySource != null && owner.deliverySource.length() > 0 && owner.deliverySource.contains("home")) {
            owner.new GetAddressesResult().execute();
            owner.mAddressCV.setVisibility(View.VISIBLE);
        } else {
            // With 0 here, SaveAddressDetails sends 0 as the address unless a home source is
            // picked again.
            owner.addressId = 0;
            owner.mAddressCV.setVisibility(View.GONE);
        }
        // The amount to be paid is the sale amount plus the selected charge, so it changes on every selection.
        owner.mAmountToBePaid.setText("Rs." + new DecimalFormat("##.##").format((owner.saleAmount + (owner.deliveryCharges))));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
