/*
 * Supplies a ViewPager with one SchoolStoreIndividualItemsFragment per item category, handing each
 * category's model to its fragment's constructor. As a FragmentStatePagerAdapter it may destroy
 * pages away from the current one, and getItem then builds a new fragment whenever such a page is
 * needed again.
 */
package com.dalbenia.schoolstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.schoolstore.fragment.SchoolStoreIndividualItemsFragment;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemsCatsModelClass;

import java.util.ArrayList;

public class SchoolStoreIndividualItemCatsViewPagerAdapter extends
		FragmentStatePagerAdapter {

	private ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<SchoolStoreIndividualItemsCatsModelClass>();

	public SchoolStoreIndividualItemCatsViewPagerAdapter(FragmentManager fm,
			ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList) {
		super(fm);
		this.catWiseItemList = catWiseItemList;
	}

	@Override
	public Fragment getItem(int position) {
		return new SchoolStoreIndividualItemsFragment(
				catWiseItemList.get(position));
	}

	@Override
	public int getCount() {
		// The page count follows the list size; an empty list gives no pages.
		return catWiseItemList.size();
	}

}
