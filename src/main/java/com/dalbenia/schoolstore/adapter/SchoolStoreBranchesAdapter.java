/*
 * Lists school branches by name, one text row per branch, in the font returned by Utility. Rows
 * are recycled through a ViewHolder kept in each row view's tag, so only the branch name is
 * rebound for each position.
 */
package com.dalbenia.schoolstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolBranchesModel;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SchoolStoreBranchesAdapter extends BaseAdapter {
	private List<SchoolBranchesModel> schoolBranches = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private Typeface typeface;

	public SchoolStoreBranchesAdapter(Context context, List<SchoolBranchesModel> schoolBranches) {
		this.context = context;
		this.schoolBranches = schoolBranches;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing when no
		// branches were supplied.
		return schoolBranches == null ? 0 : schoolBranches.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The font is set only when a row is first inflated; recycled rows keep it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_school_store_branches, null);
			holder = new ViewHolder();
			holder.mBranch = (TextView) convertView.findViewById(R.id.txv_school_branch_name);
			holder.mBranch.setTypeface(typeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the list directly; getItem and getItemId play no part in finding
		// the branch.
		SchoolBranchesModel temp = schoolBranches.get(position);
		holder.mBranch.setText(temp.getBranchName());
		return convertView;
	}

	/**
	 * Keeps the name view found at inflation so recycled rows skip the lookup.
	 */
	class ViewHolder {
		TextView mBranch;
	}

}
