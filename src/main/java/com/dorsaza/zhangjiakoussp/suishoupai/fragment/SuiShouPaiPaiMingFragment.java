/*
 * Hosts two ranking pages in a ViewPager, with a radio group kept in step with the pager in both
 * directions. The view is built once and reused across onCreateView calls. A header icon passes
 * "-2" to the OnGetPaiMing callback given at construction.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsaza.zhangjiakoussp.adapter.LNWRYFragmentPagerAdapter;
import com.dorsaza.zhangjiakoussp.interf.OnGetPaiMing;
import com.dorsaza.zjkssp.R;

import java.util.ArrayList;
import java.util.List;

public class SuiShouPaiPaiMingFragment extends Fragment {

	List<Fragment> fragmentList_suishoupai = new ArrayList<Fragment>();

	private View root;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private LNWRYFragmentPagerAdapter viewadapter;
	private ImageView main_aqi_liebiao;
	private OnGetPaiMing onGetPaiMing;
	public SuiShouPaiPaiMingFragment() {
	}
	/**
	 * The callback is set only through this constructor; when the fragment is created with the
	 * no-argument one, it stays null, which the click handler checks.
	 */
	public SuiShouPaiPaiMingFragment(
			OnGetPaiMing onGetPaiMing) {
		this.onGetPaiMing=onGetPaiMing;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in root, so the pages and listeners are set up only once.
		if (root == null) {
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_suishoupai_paiming, null);
			initView();
		}
		// A reused root may still be attached to its previous container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void initView() {

		fragmentList_suishoupai.add(new LingJiangFragment());
		fragmentList_suishoupai.add(new JuBaoFragment());
		viewadapter = new LNWRYFragmentPagerAdapter(
				getActivity().getSupportFragmentManager(),
				fragmentList_suishoupai);
		// The titles follow the list order: index 0 is LingJiangFragment and index 1 is
		// JuBaoFragment.
		viewadapter.settitle(new String[] {"领奖情况排名","举报时间排名"});
		main_aqi_liebiao=(ImageView) this.root.findViewById(R.id.main_aqi_liebiao);
		viewPager = (ViewPager) root
				.findViewById(R.id.fragment_suishoupai_paiming);
		viewPager.setAdapter(viewadapter);
		radioGroup = (RadioGroup) root
				.findViewById(R.id.activity_main_radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checking a button moves the pager, and onPageSelected then checks that same
				// button again; a button that is already checked fires no further change, so the
				// two listeners do not loop.
				if (checkedId == R.id.activity_main_radio_l) {
					viewPager.setCurrentItem(0);
				} else if (checkedId == R.id.activity_main_radio_r) {
					viewPager.setCurrentItem(1);
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// The page index is used as the radio group's child index, so the group's first two
			// children must be RadioButtons in page order.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		main_aqi_liebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "-2" is passed on as it is; nothing happens when no callback was supplied.
				if(onGetPaiMing!=null)onGetPaiMing.onGetPaiMing("-2");
			}
		});

	}
}
