/*
 * Renders each purchased item of one vendor category: name, price and quantity, plus an optional
 * description, brand, colour, size, language badge and a picture loaded with Glide.
 * SchoolStoreVendorCatsAdapter creates one of these for each category row. Taps on the picture
 * area go to a SchoolStoreVendorCatItemsClickListener created once per inflated row. That listener
 * reads the row position from the area's tag and looks the item up through the package-private
 * getItemCatsList and getContext. Every bind rewrites visibility for all optional views, because
 * recycled rows keep the state of the item they last showed.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreVendorCatItemsAdapter extends BaseAdapter {


    private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
    private Context mContext;
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface fontMuseo;
    private int pos;

    private boolean isKit;


    public SchoolStoreVendorCatItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList, boolean isKit) {
        mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.isKit = isKit;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);
    }

    /**
     * Package-private so SchoolStoreVendorCatItemsClickListener can resolve a tapped position
     * against the same list this adapter displays.
     */
    ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getItemCatsList() {
        return itemCatsList;
    }

    /**
     * Gives the click listener the context it uses to start the detail screen.
     */
    Context getContext() {
        return mContext;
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

        pos = position;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cat_items, null);
            ViewHolder holder = new ViewHolder();

            holder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
            holder.mColor = (TextView) convertView.findViewById(R.id.txv_color);
            holder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
            holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
            holder.mIsLanguage = (TextView) convertView.findViewById(R.id.txv_is_language);
            holder.mBrand = (TextView) convertView.findViewById(R.id.txv_brand);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_item);
            holder.mImageRL = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);

            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mItemPrice.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColor.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);
            holder.mDescription.setTypeface(fontMuseo);
            holder.mBrand.setTypeface(fontMuseo);
            holder.mIsLanguage.setTypeface(fontMuseo, Typeface.BOLD);
            // The listener is built with this adapter rather than an item, so at click time it
            // looks up whichever item the row's tag names.
            holder.mImageRL.setOnClickListener(new SchoolStoreVendorCatItemsClickListener(this));


            convertView.setTag(holder);
        }

        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        // The tag is reset to this call's position on each bind; the click listener parses it back
        // into an index.
        mHolder.mImageRL.setTag(pos);

        final SchoolStoreItemsVendorCatItemsModelClass selectedObj = itemCatsList.get(pos);
        // Stores this row's ImageView on the model; the Glide calls below reach the view through
        // the model's getter.
        selectedObj.setmImage(mHolder.mImage);
        mHolder.mItemName.setText(selectedObj.getItemName());
        // The sale price keeps up to two fraction digits and drops trailing zeros, so 75.0 shows
        // as "Rs.75".
        mHolder.mItemPrice.setText("Rs."+ new DecimalFormat("##.##").format(selectedObj.getSalePrice()));
        mHolder.mQuantity.setText("Quantity: " + selectedObj.getSaleQuantity());


        if (selectedObj.isLanguage()){
            mHolder.mIsLanguage.setVisibility(View.VISIBLE);
        }else{
            mHolder.mIsLanguage.setVisibility(View.GONE);
        }

        String  strDescription = selectedObj.getItemDesctiption();
        if (strDescription != null && strDescription.length() > 0 && !strDescription.equalsIgnoreCase("null")){
            mHolder.mDescription.setVisibility(View.VISIBLE);
            mHolder.mDescription.setText(strDescription);
        }else{
            mHolder.mDescription.setVisibility(View.GONE);
        }

        String  strBrand = selectedObj.getBrand();
        if (strBrand != null && strBrand.length() > 0 && !strBrand.equalsIgnoreCase("null")){
            mHolder.mBrand.setVisibility(View.VISIBLE);
            mHolder.mBrand.setText(strBrand);
        }else{
            mHolder.mBrand.setVisibility(View.GONE);
        }

        String strColor = selectedObj.getColour();
        // Colour is hidden for null, empty, the text "null" in any case, and also the text "0".
        if (strColor != null && strColor.length() > 0 && !strColor.equalsIgnoreCase("null") && !strColor.equalsIgnoreCase("0")){
            mHolder.mColor.setVisibility(View.VISIBLE);
            mHolder.mColor.setText("Colour: "+strColor);
        }else{
            mHolder.mColor.setVisibility(View.GONE);
        }

        String strSize = selectedObj.getSize();
        // Size needs the int flag getIsGenderSpecific() to equal exactly 1, as well as a size that
        // is non-null, non-empty and not "null".
        if (selectedObj.getIsGenderSpecific() == 1 && strSize != null && strSize.length() > 0 && !strSize.equalsIgnoreCase("null")){
            mHolder.mSize.setVisibility(View.VISIBLE);
            mHolder.mSize.setText("Size: "+strSize);
        }else{
            mHolder.mSize.setVisibility(View.GONE);
        }

        String imagePath = selectedObj.getImagePath();
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")){
            // Glide loads the image asynchronously into the view stored on the model a few lines
            // above.
            Glide.with(mContext).load(imagePath).into(selectedObj.getmImage());

            selectedObj.getmImage().setVisibility(View.VISIBLE);

        }else{
            // Clearing cancels any pending Glide load on this recycled view, so an earlier item's
            // picture cannot land over the placeholder set next.
            Glide.with(mContext).clear(selectedObj.getmImage());
            selectedObj.getmImage().setImageResource(R.drawable.noimage);
        }

        // Kit rows hide the price; isKit is fixed at construction, so all rows of this adapter
        // agree.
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
        TextView mColor;
        TextView mQuantity;
        TextView mDescription;
        TextView mIsLanguage;
        TextView mBrand;
        ImageView mImage;
        RelativeLayout mImageRL;
    }


}
