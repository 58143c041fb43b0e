/*
 * Pages over a fixed list of fragments: getItem and getCount read the list given to the
 * constructor, held by reference, and getPageTitle reads the optional array set through settitle.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 一组Fragment的分页适配器，settitle给出各页标题
 */
public class LNWRYFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	private String[] titles;

	public LNWRYFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void settitle(String[] titles) {
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With no titles set, every page title is null; once set, the array needs at least as many
		// entries as there are fragments.
		return titles == null ? null : titles[position];
	}
}
