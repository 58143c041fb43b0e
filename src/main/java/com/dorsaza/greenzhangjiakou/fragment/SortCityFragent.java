/*
 * Shows three ranking pages in a ViewPager and keeps a RadioGroup in step with it. Checking a
 * radio button moves the pager, and swiping the pager checks the button at the same index. The
 * view, the pages and the listeners are built once, on the first onCreateView. The callback passed
 * to the constructor goes to the first page and is also called when the list icon is tapped.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnGetPaiMing;
import com.dorsaza.greenzhangjiakou.wry.adapter.LNWRYFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortCityFragent extends Fragment {
	private View root;
	private LNWRYFragmentPagerAdapter viewadapter;
	private ViewPager viewPager;
	/**
	 * Filled once in initView. Its order gives each page its index, 0 to 2.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	private OnGetPaiMing onGetPaiMing;
	private ImageView main_aqi_liebiao;

	/**
	 * With this constructor onGetPaiMing stays null, so the first page gets null and the icon
	 * click does nothing.
	 */
	public SortCityFragent() {
	}

	public SortCityFragent(OnGetPaiMing onGetPaiMing) {
		this.onGetPaiMing = onGetPaiMing;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated once and reused; detach it from any previous parent
		if (root == null) {
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_sortcity, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void initView() {
		// This order must match the titles and the radio ids used below, because both refer to
		// pages by index.
		fragmentList.add(new SortAQIFragment(onGetPaiMing));
		fragmentList.add(new PaimingFragment());
		fragmentList.add(new ZongHeZhiShuFragment());
		viewadapter = new LNWRYFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
		viewadapter.settitle(new String[] { "京津冀排名", "全国排名", "综合指数排名" });
		main_aqi_liebiao= (ImageView)root.findViewById(R.id.main_aqi_liebiao);
		viewPager = (ViewPager) root.findViewById(R.id.activity_sortcity_pager);
		viewPager.setAdapter(viewadapter);
		final RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.activity_main_radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the current page unchanged.
				if (checkedId == R.id.activity_main_radio_l) {
					viewPager.setCurrentItem(0);
				} else if (checkedId == R.id.activity_main_radio_c) {
					viewPager.setCurrentItem(1);
				} else if (checkedId == R.id.activity_main_radio_r) {
					viewPager.setCurrentItem(2);
				}
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			// The group's child at each page index must be a RadioButton, or the cast fails. For
			// example, swiping to page 1 checks the second child, which fires onCheckedChanged and
			// selects page 1 again.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		main_aqi_liebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Skips the callback when the fragment was built without one.
				if(onGetPaiMing!=null){
					onGetPaiMing.onGetPaiMing("-2");
				}
			}
		});
	}
}
