package com.dalbenia.schoolstore.activities;

import android.view.View;

/**
 * Goes straight to payment with the current amounts.
 */
class SaveAddressClickListener implements View.OnClickListener {
    final MySchoolStoreOrdersItemsToPayActivity owner;

    SaveAddressClickListener(MySchoolStoreOrdersItemsToPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.proceedToPay();
    }
}
