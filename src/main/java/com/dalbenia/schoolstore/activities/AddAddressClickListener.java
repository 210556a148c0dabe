/*
 * Opens the delivery address editor from the order payment screen and waits for its result. When
 * the screen has loaded addresses, the fields of the first entry in its list are copied into
 * intent extras so the editor opens prefilled. When the list is empty, only an address id of -1 is
 * sent. Both paths use request code 100, which the owner's onActivityResult checks before it reads
 * back the chosen address id and reloads the addresses.
 */
package com.dalbenia.schoolstore.activities;

import android.content.Intent;
import android.view.View;

import com.dalbenia.schoolstore.model.AddressModel;

/**
 * Holds the activity so that a click can read its package-visible address list and start the
 * editor for a result.
 */
class AddAddressClickListener implements View.OnClickListener {
    final MySchoolStoreOrdersItemsToPayActivity owner;

    AddAddressClickListener(MySchoolStoreOrdersItemsToPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Entry 0 is read, not the entry whose id matches owner.addressId. After each reload the
        // list is in whatever order GetAddressesResult parsed from the server.
        if (owner.mAddressList.size() > 0) {
            AddressModel addressModel = owner.mAddressList.get(0);
            int addressId = addressModel.getAddressId();
            String title = addressModel.getAddressTitle();
            String firstName = addressModel.getFirstName();
            String lastName = addressModel.getLastName();
            String mobileNo = addressModel.getMobileNo();
            String address1 = addressModel.getAddress1();
            String address2 = addressModel.getAddress2();
            String selectedLocation = addressModel.getSelectedLocality();
            double lat = addressModel.getLatitude();
            // The longitude getter and extra key are spelled "lang", so the editor must read the
            // same key.
            double lang = addressModel.getLangitude();
            Intent in = new Intent(owner.getApplicationContext(), AddDeliveryAddressActivity.class);
            in.putExtra("addressId", addressId);
            in.putExtra("title", title);
            in.putExtra("firstName", firstName);
            in.putExtra("lastName", lastName);
            in.putExtra("mobileNo", mobileNo);
            in.putExtra("address1", address1);
            in.putExtra("address2", address2);
            in.putExtra("selectedLocation", selectedLocation);
            in.putExtra("lat", lat);
            in.putExtra("lang", lang);
            in.putExtra("pincode", addressModel.getPincode());
            // Request code 100 must match the check in the owner's onActivityResult, or the
            // returned address id is ignored.
            owner.startActivityForResult(in, 100);
        } else {
            Intent in = new Intent(owner.getApplicationContext(), AddDeliveryAddressActivity.class);
            // Only the id -1 is sent in place of a real address id, and no other field is filled.
            in.putExtra("addressId", -1);
            owner.startActivityForResult(in, 100);
        }
    }
}
