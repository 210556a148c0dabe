/*
 * Shows one section per item category of a kit, with the category name as a bold heading above a
 * nested grid of its items. Each bind creates a SchoolStoreKitItemsAdapter with the label "Kit",
 * the activity, the list/grid flag and the academic year id. isList sets one column for list mode
 * or two for grid mode.
 */
package com.dalbenia.schoolstore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.utils.MyGridView;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreKitCatWiseItemsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
	private Context mContext;
	private LayoutInflater inflater;
	private int pos;
	private Typeface fontMuseo;
	private Activity activity;
	private boolean isList;
	private int academicYearId;

	public SchoolStoreKitCatWiseItemsAdapter(Context context,
			Activity activity,
			ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList,
			boolean isList, int academicYearId) {
		mContext = context;
		this.activity = activity;
		this.itemCatsList = itemCatsList;
		this.isList = isList;
		this.academicYearId = academicYearId;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses the same row layout and view ids as SchoolStoreCatVendorsAdapter, with a
			// category heading in place of a vendor heading.
			convertView = inflater.inflate(R.layout.grid_item_school_store_cats,
					null);
			holder.mCatName = (TextView) convertView
					.findViewById(R.id.txv_cat_name);
			holder.mItemsList = (MyGridView) convertView
					.findViewById(R.id.lst_item);
			holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreItemsCatsModelClass temp = itemCatsList.get(pos);
		// The heading is always set here and never hidden, unlike the vendor heading in
		// SchoolStoreCatVendorsAdapter.
		holder.mCatName.setText(temp.getSchoolStoreSubCategoryName());
		if (isList) {
			holder.mItemsList.setNumColumns(1);
		} else {
			holder.mItemsList.setNumColumns(2);
		}
		// The fixed label "Kit" is the value passed as from to the item adapter;
		// SchoolStoreCatVendorsAdapter passes a label given by its caller in the same place.
		SchoolStoreKitItemsAdapter kitAdapter = new SchoolStoreKitItemsAdapter(
				mContext, activity, temp.getSchoolStoreItems(), "Kit", isList,
				academicYearId);
		holder.mItemsList.setAdapter(kitAdapter);
		return convertView;
	}

	/**
	 * Holds the heading and nested grid found once per inflated row.
	 */
	public static class ViewHolder {
		TextView mCatName;
		MyGridView mItemsList;
	}

}
