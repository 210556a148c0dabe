/*
 * Shows a grid of item categories as cards with the category name and item count, and opens
 * SchoolStoreIndividualItemCatsActivity for the card that is tapped. Each card's click listener is
 * attached once, when the card is inflated, and finds its category through the card's tag. getView
 * resets that tag to the current position on every bind, so a recycled card opens the category it
 * now shows. The purchased label is hidden at inflation and never shown by this adapter.
 */
package com.dalbenia.schoolstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreCatsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
	private Context mContext;
	private LayoutInflater inflater;
	private int pos;
	private Typeface fontMuseo;

	public SchoolStoreCatsAdapter(Context context,
			ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList) {
		mContext = context;
		this.itemCatsList = itemCatsList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return itemCatsList.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_kit_cats, null);
			holder.mKitCatName = (TextView) convertView
					.findViewById(R.id.txv_kit_cat_name);
			holder.mItemsCount = (TextView) convertView
					.findViewById(R.id.txv_items_count);
			holder.mPurchased = (TextView) convertView
					.findViewById(R.id.txv_purchased);
			holder.mMainCV = (CardView) convertView.findViewById(R.id.cv);
			holder.mKitCatName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mItemsCount.setTypeface(fontMuseo);
			holder.mPurchased.setTypeface(fontMuseo);
			// Hidden once here; nothing later in this class makes it visible.
			holder.mPurchased.setVisibility(View.GONE);

			// One listener per inflated card is reused across every position the card is bound to,
			// so it must not capture a position; it reads the card's tag instead.
			holder.mMainCV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads back the position stored by setTag in getView; for example, a card
					// last bound at position 3 opens the fourth category in the list.
					int pos = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsCatsModelClass temp = itemCatsList.get(pos);
					Intent in = new Intent(mContext,
							SchoolStoreIndividualItemCatsActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run from the stored Context even
					// when that Context is not an Activity.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The sub-category id and name are the only extras passed to the next screen.
					in.putExtra("SchoolStoreSubCategoryId",
							temp.getSchoolStoreSubCategoryId());
					in.putExtra("SchoolStoreSubCategoryName",
							temp.getSchoolStoreSubCategoryName());
					mContext.startActivity(in);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Must run on every bind, recycled rows included, because the click listener relies on
		// this tag to pick the category.
		holder.mMainCV.setTag(pos);
		SchoolStoreItemsCatsModelClass temp = itemCatsList.get(pos);
		holder.mKitCatName.setText(temp.getSchoolStoreSubCategoryName());
		// For example, an items count of 12 shows "(12 items)".
		holder.mItemsCount.setText("(" + temp.getItemsCount() + " items)");
		return convertView;
	}

	public static class ViewHolder {
		TextView mItemsCount, mKitCatName, mPurchased;
		CardView mMainCV;
	}

}
