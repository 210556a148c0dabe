/*
 * Shows one section per vendor, each with an optional vendor heading above a nested grid of that
 * vendor's items. Every bind builds a new SchoolStoreKitItemsAdapter and passes it the activity,
 * the from label, the list/grid flag and the academic year id unchanged. The isList flag sets the
 * nested grid to one column in list mode or two in grid mode.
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
import com.dalbenia.schoolstore.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.schoolstore.utils.MyGridView;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreCatVendorsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorsList = new ArrayList<SchoolStoreKitCatVendorsModelClass>();
	private Context mContext;
	private LayoutInflater inflater;
	private int pos;
	private Typeface fontMuseo;
	private Activity activity;
	/**
	 * Label passed through to each nested item adapter; it is not read in this class.
	 */
	private String from;
	/**
	 * True gives a single-column list layout, false a two-column grid.
	 */
	private boolean isList;
	private int academicYearId;

	public SchoolStoreCatVendorsAdapter(Context context, Activity activity,
			ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorsList,
			String from, boolean isList, int academicYearId) {
		mContext = context;
		this.activity = activity;
		this.catVendorsList = catVendorsList;
		this.from = from;
		this.isList = isList;
		this.academicYearId = academicYearId;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return catVendorsList.size();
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
			convertView = inflater.inflate(R.layout.grid_item_school_store_cats,
					null);
			holder.mCatVendorName = (TextView) convertView
					.findViewById(R.id.txv_cat_name);
			holder.mItemsList = (MyGridView) convertView
					.findViewById(R.id.lst_item);
			holder.mCatVendorName.setTypeface(fontMuseo, Typeface.BOLD);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreKitCatVendorsModelClass temp = catVendorsList.get(pos);
		String vendorName = temp.getVendorName();
		// The heading is hidden when the name is null, empty or the literal text "null", so a
		// vendor name that arrives as "null" shows no heading. Both branches set visibility, so a
		// recycled row never keeps a heading from the vendor it showed before.
		if (vendorName != null && vendorName.length() > 0
				&& !vendorName.equalsIgnoreCase("null")) {
			holder.mCatVendorName.setText(vendorName);
			holder.mCatVendorName.setVisibility(View.VISIBLE);
		} else {
			holder.mCatVendorName.setVisibility(View.GONE);
		}
		// The column count is applied on each bind, so every grid, recycled or new, follows this
		// adapter's flag.
		if (isList) {
			holder.mItemsList.setNumColumns(1);
		} else {
			holder.mItemsList.setNumColumns(2);
		}
		// A fresh item adapter per bind keeps the nested grid in step with this row's vendor.
		SchoolStoreKitItemsAdapter kitAdapter = new SchoolStoreKitItemsAdapter(
				mContext, activity, temp.getSchoolStoreItems(), from, isList,
				academicYearId);
		holder.mItemsList.setAdapter(kitAdapter);
		return convertView;
	}

	/**
	 * Holds the heading and the nested grid found once per inflated row.
	 */
	public static class ViewHolder {
		TextView mCatVendorName;
		MyGridView mItemsList;
	}

}
