/*
 * Fills a list with one row per academic year, each showing the year title and then, depending on
 * the row's status, either a message or a nested grid of kits. The grid gets a new KitWiseAdapter
 * built from that year's kits, academic-year id and class id. The BuyKits callback given to the
 * constructor is handed down to that adapter, so actions inside the grid reach the caller. Rows
 * are recycled through a ViewHolder stored in each row view's tag.
 */
package com.dalbenia.schoolstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.interfaces.BuyKits;
import com.dalbenia.schoolstore.model.AcademicYearWiseKitsModel;
import com.dalbenia.schoolstore.utils.MyGridView;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreAcademicYearWiseKitsAdapter extends BaseAdapter {

	private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitsList = new ArrayList<AcademicYearWiseKitsModel>();
	private Context mContext;
	private LayoutInflater inflater;
	private int pos;
	private Typeface fontMuseo;
	/**
	 * Callback passed unchanged to every nested KitWiseAdapter; this adapter never calls it
	 * itself.
	 */
	private BuyKits buyKits;

	public SchoolStoreAcademicYearWiseKitsAdapter(Context context,
			ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitsList, BuyKits buyKits) {
		mContext = context;
		this.academicYearWiseKitsList = academicYearWiseKitsList;
		this.buyKits = buyKits;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return academicYearWiseKitsList.size();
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
		// A row is inflated and its views looked up only when the list offers no recycled view.
		// The bold font is applied here once, because it is the same for every row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_school_store_academic_year_wise_kits, null);
			holder.mAcademicYear = (TextView) convertView.findViewById(R.id.txv_academic_year);
			holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);
			holder.mKits = (MyGridView) convertView.findViewById(R.id.lst_kits);
			holder.mAcademicYear.setTypeface(fontMuseo, Typeface.BOLD);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder that was attached as its tag when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		AcademicYearWiseKitsModel temp = academicYearWiseKitsList.get(pos);
		int status = temp.getStatus();
		holder.mAcademicYear.setText(temp.getAcademicYear());
		// Status 0 shows only the message and hides the grid; any other status, for example 1,
		// hides the message and shows the kits. Both branches set both visibilities, so a recycled
		// row never keeps the layout of the year it showed before.
		if (status == 0) {
			holder.mMessage.setText(temp.getMessage());
			holder.mMessage.setVisibility(View.VISIBLE);
			holder.mKits.setVisibility(View.GONE);
		} else {
			holder.mMessage.setVisibility(View.GONE);
			holder.mKits.setVisibility(View.VISIBLE);
			// A new adapter is built on every bind, so the grid shows this row's kits and not
			// those of the year the recycled row last held.
			KitWiseAdapter kitWiseAdapter = new KitWiseAdapter(mContext,
					temp.getKits(),temp.getAcademicYearId(),temp.getClassId(), buyKits);
			holder.mKits.setAdapter(kitWiseAdapter);
		}
		return convertView;
	}

	/**
	 * Holds the three views looked up once per inflated row, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	public static class ViewHolder {
		TextView mAcademicYear, mMessage;
		MyGridView mKits;
	}

}
