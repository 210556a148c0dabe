/*
 * Handles taps on an item picture in SchoolStoreVendorCatItemsAdapter rows. At click time it
 * resolves the tapped position through that adapter's list and context, then passes the item's
 * image path, name, category name and sale price as extras to SchoolStoreCatItemDetailActivity.
 */
package com.dalbenia.schoolstore.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.schoolstore.activities.SchoolStoreCatItemDetailActivity;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatItemsModelClass;

// Opens the detail screen of the item whose list position is held in the clicked view's tag.
class SchoolStoreVendorCatItemsClickListener implements View.OnClickListener {
    final SchoolStoreVendorCatItemsAdapter outer;

    SchoolStoreVendorCatItemsClickListener(SchoolStoreVendorCatItemsAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {

        // The tag must hold the row position set during binding; e.g. tag 4 selects the fifth
        // item.
        int pos = Integer.parseInt(view.getTag().toString().trim());
        SchoolStoreItemsVendorCatItemsModelClass selectedObj = outer.getItemCatsList().get(pos);
        Intent in = new Intent(outer.getContext(), SchoolStoreCatItemDetailActivity.class);
        // Needed for startActivity to work when the adapter's context is not an Activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("ImagePath", selectedObj.getImagePath());
        in.putExtra("ItemName", selectedObj.getItemName());
        in.putExtra("SchoolStoreItemCategoryName", selectedObj.getSchoolStoreItemCategoryName());
        in.putExtra("AssignedItemPrice", selectedObj.getSalePrice());
        outer.getContext().startActivity(in);
    }
}
