package com.renleno.szicity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages a fixed Fragment array, held by reference. getCount() returns 0 for a null array, and getItem() throws
 * for positions outside it.
 */
public class FragmentArrayAdapter extends FragmentPagerAdapter {

	private Fragment[] fragments;

	public FragmentArrayAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// Number of pages.
	@Override
	public int getCount() {
		return this.fragments != null ? this.fragments.length : 0;
	}

	// Fragment shown on the given page.
	@Override
	public Fragment getItem(int position) {
		return this.fragments[position];
	}

}
