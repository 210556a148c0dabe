package com.dalbenia.schoolstore.activities.interfaces;

import com.dalbenia.schoolstore.model.KitWiseModelClass;

/**
 * Callback that buys the chosen kit model, with the academic year and class it was listed for.
 */
public interface BuyKits {
    void buyKit(int academicYearId, int classId, KitWiseModelClass model);
}
