/*
 * Adds nothing of its own: the constructor forwards the manager and fragment list to the adapter
 * in com.dorsaza.zhangjiakoussp.adapter, which supplies pages, count and titles.
 */
package com.dorsaza.greenzhangjiakou.wry.adapter;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 一组Fragment的分页适配器，同com.dorsaza.zhangjiakoussp.adapter.LNWRYFragmentPagerAdapter
 */
public class LNWRYFragmentPagerAdapter extends com.dorsaza.zhangjiakoussp.adapter.LNWRYFragmentPagerAdapter {

	public LNWRYFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
