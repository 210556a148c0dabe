/*
 * Fills a list with one row per SchoolStoreBranchesModel. Each row shows the store name in bold
 * above a nested non-scrolling list of that model's branches, and a new SchoolStoreBranchesAdapter
 * fills that nested list. Rows are recycled through a ViewHolder kept in the view's tag, so the
 * child views of a row are looked up only once, when the row is inflated.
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
import com.dalbenia.schoolstore.model.SchoolStoreBranchesModel;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SchoolStoresAdapter extends BaseAdapter {

    private Context context;
    private Typeface typeface;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with its argument, which may be null; getCount treats
     * null as empty.
     */
    private List<SchoolStoreBranchesModel> schoolStoreBranches = new ArrayList<>();

    public SchoolStoresAdapter(Context context, List<SchoolStoreBranchesModel> schoolStoreBranches) {
        this.context = context;
        this.schoolStoreBranches = schoolStoreBranches;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return schoolStoreBranches == null ? 0 : schoolStoreBranches.size();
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
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and styled. The bold typeface is set once here and stays on
        // the view when it is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_stores, null);

            holder = new ViewHolder();

            holder.mSchoolStore = (TextView) convertView.findViewById(R.id.txv_school_store_name);
            holder.mBranches = (NonScrollListView) convertView.findViewById(R.id.lst_branches);

            holder.mSchoolStore.setTypeface(typeface, Typeface.BOLD);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // pos runs from 0 to getCount() - 1, so it always falls inside the list.
        SchoolStoreBranchesModel schoolStoreBranchesModel = schoolStoreBranches.get(pos);

        // set values
        holder.mSchoolStore.setText(schoolStoreBranchesModel.getSchoolStoreName());

        // A new branches adapter is built on every bind, so a recycled row shows the branches of
        // its current position rather than those it showed last.
        SchoolStoreBranchesAdapter adapter = new SchoolStoreBranchesAdapter(context, schoolStoreBranchesModel.getBranches());
        holder.mBranches.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        TextView mSchoolStore;
        NonScrollListView mBranches;
    }
}
