package com.dalbenia.schoolstore.activities;

import android.view.View;

/**
 * Saves the chosen delivery source and address on the order, then goes to payment.
 */
class SaveAddressClickListener implements View.OnClickListener {
    final MySchoolStoreOrdersItemsToPayActivity owner;

    SaveAddressClickListener(MySchoolStoreOrdersItemsToPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.new SaveAddressDetails().execute();
    }
}
