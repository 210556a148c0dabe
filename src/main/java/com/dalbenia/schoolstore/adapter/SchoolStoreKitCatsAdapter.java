/*
 * Shows the categories of one kit as cards with name, item count and a purchased label, and opens
 * SchoolStoreKitCatVendorWiseItemsActivity when a category that is not purchased is tapped. The
 * kit's id, name and assigned level, given at construction, go into the intent as extras. Each
 * card's click listener is attached once, when the card is inflated, and reads the category's
 * position from the card's tag, which getView resets on every bind.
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
import com.dalbenia.schoolstore.activities.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreKitCatsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsCatsModelClass> kitCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * assignedLevel and kitId describe the whole kit and are sent unchanged with every category's
	 * intent.
	 */
	private int pos, assignedLevel, kitId;
	private Typeface fontMuseo;
	private String kitName;

	public SchoolStoreKitCatsAdapter(Context context,
			ArrayList<SchoolStoreItemsCatsModelClass> kitCatsList,
			int assignedLevel, int kitId, String kitName) {
		mContext = context;
		this.kitCatsList = kitCatsList;
		this.assignedLevel = assignedLevel;
		this.kitId = kitId;
		this.kitName = kitName;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return kitCatsList.size();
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

			holder.mMainCV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads back the position stored by setTag in getView, so a recycled card
					// resolves to the category it currently shows.
					int pos = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsCatsModelClass temp = kitCatsList.get(pos);
					int isPurchased = temp.getIsPurchased();
					// Only isPurchased 0 opens the next screen; any other value, for example 1,
					// makes the tap do nothing, which matches the purchased label shown for that
					// card.
					if (isPurchased == 0) {
						Intent in = new Intent(mContext,
								SchoolStoreKitCatVendorWiseItemsActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity run from the stored Context
						// even when that Context is not an Activity.
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						in.putExtra("SchoolStoreSubCategoryId",
								temp.getSchoolStoreSubCategoryId());
						in.putExtra("SchoolStoreSubCategoryName",
								temp.getSchoolStoreSubCategoryName());
						// These three extras are the same for every category, since they come from
						// the constructor and not from the tapped item.
						in.putExtra("AssignedLevel", assignedLevel);
						in.putExtra("SchoolStoreItemGroupId", kitId);
						in.putExtra("SchoolStoreItemGroupName", kitName);
						mContext.startActivity(in);
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Must run on every bind, recycled cards included, because the click listener uses this
		// tag to find the category.
		holder.mMainCV.setTag(pos);
		SchoolStoreItemsCatsModelClass temp = kitCatsList.get(pos);
		holder.mKitCatName.setText(temp.getSchoolStoreSubCategoryName());
		holder.mItemsCount.setText("(" + temp.getItemsCount() + " items)");
		// The purchased label is shown for any nonzero value. Both branches set visibility, so a
		// recycled card never keeps the label of the category it showed before.
		int isPurchased = temp.getIsPurchased();
		if (isPurchased == 0) {
			holder.mPurchased.setVisibility(View.GONE);
		} else {
			holder.mPurchased.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the card and its three text views, found once per inflated card.
	 */
	public static class ViewHolder {
		TextView mItemsCount, mKitCatName, mPurchased;
		CardView mMainCV;
	}

}
