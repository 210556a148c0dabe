/*
 * Callback that removes the cart item with the given id.
 */
package com.dalbenia.schoolstore.activities.interfaces;

public interface DeleteCartItem {
    void  deleteCartItem(int id);
}
