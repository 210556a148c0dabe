/*
 * Declares a callback that cancels a school store order with a reason.
 */
package com.dalbenia.schoolstore.fragment;

public interface CancelSchoolStoreOrder {
    void cancelSchoolStoreOrder(int orderId, String reason);
}
