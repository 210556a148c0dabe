package com.dalbenia.schoolstore.activities.interfaces;

import com.dalbenia.schoolstore.model.KitWiseModelClass;

/**
 * Callback that buys a kit with a quantity and the chosen kit model.
 */
public interface BuyKits {
    void buyKit(int schoolKitId, int kitQty, KitWiseModelClass model);
}
