/*
 * Renders a grid of school kits, one card per KitWiseModelClass, and hands the kit a user picks to
 * the BuyKits callback together with the academic year and class ids fixed at construction.
 * getView inflates a card once, keeps its views in a ViewHolder stored as the card's tag, and on
 * every call rebinds the text and the row position. The Buy button's single listener, created with
 * the card, reads that position back from the button's tag, so a recycled card acts on whichever
 * kit it currently shows.
 */
package com.dalbenia.schoolstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.interfaces.BuyKits;
import com.dalbenia.schoolstore.model.KitWiseModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class KitWiseAdapter extends BaseAdapter {


    private Context mContext;
    private BuyKits buyKits;
    private LayoutInflater inflater;
    /**
     * Holds a reference to the caller's list rather than a copy; the empty list created here is
     * replaced in the constructor, so rows and click lookups both read the caller's list.
     */
    ArrayList<KitWiseModelClass> kitWiseList = new ArrayList<>();
    private int academicYearId;
    int classId;
    /**
     * Set at the start of each getView and read later in that same call, so it only carries the
     * position being bound.
     */
    private int pos;
    private Typeface fontMuseo;

    public KitWiseAdapter(Context pContext, ArrayList<KitWiseModelClass> kitWiseItemList,
                          int pAcademicYearId, int pClassId, BuyKits pbuyKits ) {
        mContext = pContext;
        kitWiseList = kitWiseItemList;
        academicYearId = pAcademicYearId;
        classId = pClassId;
        buyKits = pbuyKits;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Utility.getFontStyle(pContext);
    }


    @Override
    public int getCount() {
        return kitWiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        pos = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_kit_wise, null);

            holder.mKitName = (TextView) convertView.findViewById(R.id.txv_kit_name);
            holder.mTotalItems = (TextView) convertView.findViewById(R.id.txv_total_items);
            holder.mTotalItemQuantity = (TextView) convertView.findViewById(R.id.txv_total_quantity);
            holder.mKitPrice = (TextView) convertView.findViewById(R.id.txv_kit_price);
            holder.mBuyKit = (TextView) convertView.findViewById(R.id.txv_buy);
            holder.mMainCV = (CardView) convertView.findViewById(R.id.cv);

            holder.mKitName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mTotalItems.setTypeface(fontMuseo);
            holder.mTotalItemQuantity.setTypeface(fontMuseo);
            holder.mKitPrice.setTypeface(fontMuseo);
            holder.mBuyKit.setTypeface(fontMuseo, Typeface.BOLD);

            // The listener is attached only when a card is first inflated, not on each bind, so it
            // cannot capture the position; it looks the kit up when the click happens.
            holder.mBuyKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the row position of the clicked kit
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    KitWiseModelClass kitWiseItem = kitWiseList.get(position);

                    buyKits.buyKit(academicYearId, classId, kitWiseItem);

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are rewritten on every bind, including recycled cards, so a click always resolves
        // to the kit now displayed.
        holder.mBuyKit.setTag(pos);
        holder.mMainCV.setTag(pos);

        KitWiseModelClass kitWiseItem = kitWiseList.get(pos);

        holder.mKitName.setText(kitWiseItem.getKitName());
        holder.mTotalItems.setText("Total Items: " + kitWiseItem.getTotalItems());
        holder.mTotalItemQuantity.setText("Total Quantity: " + kitWiseItem.getItemQuantity());
        // A non-positive amount hides the price with INVISIBLE, which keeps its layout space.
        // "##.##" prints at most two decimals and no trailing zeros, e.g. 250.0 shows "Kit Price:
        // Rs.250" and 1234.567 shows "Rs.1234.57".
        if (kitWiseItem.getKitAmount() > 0) {
            holder.mKitPrice.setText("Kit Price: Rs." + new DecimalFormat("##.##").format(kitWiseItem.getKitAmount()));
            holder.mKitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mKitPrice.setVisibility(View.INVISIBLE);
        }

        // Purchased with payment mode 0 shows "Proceed To Pay", and purchased with any other mode
        // shows "View Items". Any purchased flag other than 1 shows "Buy". Whatever the label, the
        // click always goes to buyKit.
        if (kitWiseItem.getIsPurchased() == 1) {
            if (kitWiseItem.getPaymentModeId() == 0) {
                holder.mBuyKit.setText("Proceed To Pay");
            } else {
                holder.mBuyKit.setText("View Items");
            }
        } else {
            holder.mBuyKit.setText("Buy");
        }
        holder.mBuyKit.setVisibility(View.VISIBLE);

        return convertView;
    }


    /**
     * Caches a card's views so findViewById runs only when a card is first inflated.
     */
    public static class ViewHolder {
        TextView mKitName, mTotalItems, mTotalItemQuantity, mKitPrice;
        TextView mBuyKit;
        CardView mMainCV;
    }

}
