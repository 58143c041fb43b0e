/*
 * FragmentPagerAdapter that gives each station in the list its own ImageFragment, passing the
 * station under the "data" argument key; the page count is the list size.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorsaza.greenzhangjiakou.aqi.activity.ZhanDianXiangQingActivity;
import com.dorsaza.greenzhangjiakou.aqi.fragment.ImageFragment;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;

import java.util.List;

public class ImageViewAdapter extends FragmentPagerAdapter {
	private List<ResponseGetAllStation> notes;

	public ImageViewAdapter(ZhanDianXiangQingActivity zhanDianXiangQingActivity,
			FragmentManager mFragmentManager,
			List<ResponseGetAllStation> notes) {
		super(mFragmentManager);
		this.notes = notes;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
		// position, so later changes to notes do not reach pages already created.
		ImageFragment imageFragment = new ImageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", notes.get(position));
		imageFragment.setArguments(bundle);
		return imageFragment;
	}

	@Override
	public int getCount() {
		// Given the same list, this equals the number of dots built by
		// ZhanDianXiangQingActivity.initPoint, so each dot has a page.
		return notes.size();
	}
}
