/*
 * Shows the category level of the vendor, category, item tree. Each row gives a category name in
 * bold and a nested NonScrollListView that lists that category's items through a
 * SchoolStoreVendorCatItemsAdapter. SchoolStoreVendorAdapter creates one of these for each vendor
 * row and passes in its isKit flag, which goes unchanged to the item level. Rows are recycled
 * through a ViewHolder stored as the view tag.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreVendorCatsAdapter extends BaseAdapter {


    /**
     * The constructor replaces this empty list with its argument, which getCount and getView then
     * read directly.
     */
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatsModelClass>();
    private Context mContext;
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface fontMuseo;
    private int pos;

    private boolean isKit;


    public SchoolStoreVendorCatsAdapter(Context context, Activity activity,
                                        ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList, boolean isKit) {
        mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.isKit = isKit;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);

    }

    public int getCount() {
        return itemCatsList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // pos is set from this call's position and read right below to choose the category.
        pos = position;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cats, null);

            ViewHolder holder = new ViewHolder();

            holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.mItemsList = (NonScrollListView)convertView.findViewById(R.id.lst_item);

            holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);

            convertView.setTag(holder);
        }

        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        final SchoolStoreItemsVendorCatsModelClass selectedObj = itemCatsList.get(pos);

        mHolder.mCatName.setText(selectedObj.getSchoolStoreCategoryName());

        // A fresh item adapter is built on each bind so a recycled row shows the current
        // category's items; isKit is passed through so kit rows hide their prices.
        SchoolStoreVendorCatItemsAdapter adapter = new SchoolStoreVendorCatItemsAdapter(mContext, activity, selectedObj.getSchoolStoreVendorCatItems(), isKit);
        mHolder.mItemsList.setAdapter(adapter);

        return convertView;

    }

    public static class ViewHolder {
        TextView mCatName;
        NonScrollListView mItemsList;
    }


}
