/*
 * Binds a cart's individually selected items into list rows, one row for each element of the list
 * given to the constructor. A tap on a row's delete icon is sent to the DeleteCartItem callback
 * with that item's cart id. getView inflates a row only when no recycled view is passed in, and
 * caches the row's child views in a ViewHolder stored as the row's tag. It then refills every
 * field from the model on each call. The adapter reads the list it was given directly, so changes
 * to that list appear after the host refreshes the list view.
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
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.interfaces.DeleteCartItem;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreSelectedIndividualItemsAdapter extends BaseAdapter {


    private ArrayList<SchoolStoreItemsModelClass> selectedItemsList = new ArrayList<SchoolStoreItemsModelClass>();
    private Context mContext;
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface fontMuseo;
    private int pos;

    private DeleteCartItem deleteCartItem;


    /**
     * The inflater and font are fetched once here so getView can reuse them for every row; the
     * context must be non-null because getSystemService is called on it directly.
     */
    public SchoolStoreSelectedIndividualItemsAdapter(Context context, Activity activity,
                                                     ArrayList<SchoolStoreItemsModelClass> selectedItemsList, DeleteCartItem deleteCartItem) {
        mContext = context;
        this.activity = activity;
        this.selectedItemsList = selectedItemsList;
        this.deleteCartItem = deleteCartItem;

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

        // pos receives the position of the current call and is read further down in this same call
        // to pick the model object.
        pos = position;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_selected_individual_items, null);
            ViewHolder holder = new ViewHolder();

            holder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
            holder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
            holder.mColour = (TextView) convertView.findViewById(R.id.txv_colour);
            holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);


            holder.mItemName.setTypeface(fontMuseo);
            holder.mItemPrice.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mColour.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);

            // The listener is attached once per inflated row, not on each bind. It finds its item
            // through the delete icon's tag, which the binding code below resets on every call, so
            // a recycled row deletes the item it currently shows.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchoolStoreItemsModelClass obj = (SchoolStoreItemsModelClass) view.getTag();
                     deleteCartItem.deleteCartItem(obj.getCartId());
                }
            });


            convertView.setTag(holder);
        }

        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        final SchoolStoreItemsModelClass selectedObj = selectedItemsList.get(pos);

        // Storing the model object on the icon is what keeps the click listener above in step with
        // view recycling.
        mHolder.mDelete.setTag(selectedObj);
        mHolder.mItemName.setText(selectedObj.getItemName());
        // DecimalFormat "##.##" keeps at most two fraction digits and drops trailing zeros, so a
        // total of 450.0 shows as "Rs.450" and 99.456 as "Rs.99.46".
        mHolder.mItemPrice.setText("Rs."+ new DecimalFormat("##.##").format(selectedObj.getTotal()));
        mHolder.mQuantity.setText("Quantity: " + selectedObj.getSelectedItemQuantity());

        // A size is shown only if it is non-null, non-empty and not the text "null" in any letter
        // case; otherwise the view turns INVISIBLE and still keeps its space in the row.
        if (selectedObj.getSelectedSize() != null && selectedObj.getSelectedSize().length() > 0 && !selectedObj.getSelectedSize().equalsIgnoreCase("null")){

            mHolder.mSize.setVisibility(View.VISIBLE);
            mHolder.mSize.setText("Size: " + selectedObj.getSelectedSize());
        }else{
            mHolder.mSize.setVisibility(View.INVISIBLE);
        }

        if (selectedObj.getSelectedColour() != null && selectedObj.getSelectedColour().length() > 0 && !selectedObj.getSelectedColour().equalsIgnoreCase("null")){
            mHolder.mColour.setVisibility(View.VISIBLE);
            mHolder.mColour.setText("Colour: " + selectedObj.getSelectedColour());
        }else{
            // Unlike size, a missing colour uses GONE, so the colour view takes no space in the
            // row.
            mHolder.mColour.setVisibility(View.GONE);
        }

        return convertView;

    }

    public static class ViewHolder {
        TextView mItemPrice;
        TextView mItemName;
        ImageView mDelete;
        TextView mSize;
        TextView mColour;
        TextView mQuantity;
    }

}
