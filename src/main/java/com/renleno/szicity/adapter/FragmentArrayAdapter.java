package com.renleno.szicity.adapter;

import android.support.v4.app.Fragment;

/**
 * Pages a fixed Fragment array, held by reference. b() returns 0 for a null array, and a() throws
 * for positions outside it.
 */
public class FragmentArrayAdapter extends android.support.v4.app.t {

	private Fragment[] fragments;

	public FragmentArrayAdapter(android.support.v4.app.m fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// Number of pages.
	@Override
	public int b() {
		return this.fragments != null ? this.fragments.length : 0;
	}

	// Fragment shown on the given page.
	@Override
	public Fragment a(int position) {
		return this.fragments[position];
	}

}
