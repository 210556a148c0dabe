/*
 * Fills read-only rows for the items of a selection, one row for each element of the given list,
 * with no click handling. Rows are recycled through a ViewHolder kept as the view tag. Each
 * getView call rewrites every field, visibility included, because a reused row may still hold the
 * previous item's state. The isKit flag given at construction decides for all rows whether the
 * price is shown.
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
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreSelectedKitItemsAdapter extends BaseAdapter {


    private ArrayList<SchoolStoreItemsModelClass> selectedItemsList = new ArrayList<SchoolStoreItemsModelClass>();
    private Context mContext;
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface fontMuseo;
    private int pos;

    private boolean isKit;


    public SchoolStoreSelectedKitItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> selectedItemsList, boolean isKit) {
        mContext = context;
        this.activity = activity;
        this.selectedItemsList = selectedItemsList;
        this.isKit = isKit;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);

    }

    public int getCount() {
        return selectedItemsList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // The position is copied into pos and read right after, in this same call.
        pos = position;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_selected_kit_items, null);
            ViewHolder holder = new ViewHolder();

            holder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
            holder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
            holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);


            holder.mItemName.setTypeface(fontMuseo);
            holder.mItemPrice.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);


            convertView.setTag(holder);
        }

        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        final SchoolStoreItemsModelClass selectedObj = selectedItemsList.get(pos);

        // Quantity is folded into the name, e.g. item "Notebook" with quantity 3 reads "Notebook X
        // 3"; the separate quantity view is filled but hidden just below.
        mHolder.mItemName.setText(selectedObj.getItemName()+" X "+selectedObj.getSelectedItemQuantity());
        // At most two fraction digits are kept and trailing zeros are dropped, so 120.50 becomes
        // "Rs.120.5".
        mHolder.mItemPrice.setText("Rs."+ new DecimalFormat("##.##").format(selectedObj.getTotal()));
        mHolder.mQuantity.setText("Quantity: " + selectedObj.getSelectedItemQuantity());
        mHolder.mQuantity.setVisibility(View.GONE);

        // Size appears only for gender-specific items whose size is non-null, non-empty and not
        // the literal "null" in any case; otherwise the view collapses.
        if (selectedObj.isGenderSpecific() && selectedObj.getSelectedSize() != null && selectedObj.getSelectedSize().length() > 0 && !selectedObj.getSelectedSize().equalsIgnoreCase("null")){
            mHolder.mSize.setVisibility(View.VISIBLE);
            mHolder.mSize.setText("Size: " + selectedObj.getSelectedSize());
        }else{
            mHolder.mSize.setVisibility(View.GONE);
        }

        // Both branches set visibility explicitly so a recycled row never keeps stale state; isKit
        // is set only in the constructor, so every row of this adapter gets the same choice.
        if (isKit){
            mHolder.mItemPrice.setVisibility(View.GONE);
        }else{
            mHolder.mItemPrice.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    public static class ViewHolder {
        TextView mItemPrice;
        TextView mItemName;
        TextView mSize;
        TextView mQuantity;
    }

}
