package com.dalbenia.schoolstore.activities;

import android.view.View;

/**
 * Saves the chosen delivery source and address on the order, then goes to payment. With the
 * placeholder still chosen, the order's saved delivery is kept and payment opens at once.
 */
class SaveAddressClickListener implements View.OnClickListener {
    final MySchoolStoreOrdersItemsToPayActivity owner;

    SaveAddressClickListener(MySchoolStoreOrdersItemsToPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.deliverySourceId > 0)
            owner.new SaveAddressDetails().execute();
        else
            owner.proceedToPay();
    }
}
