/*
 * Shows a swipeable pager of station entries passed in the launching Intent, one ImageFragment per
 * ResponseGetAllStation, with a row of dot indicators marking the current page. onCreate sets the
 * layout and then runs getData, initView and initPoint in that order. The pager and the dots both
 * need the list and start index read from the Intent, and initPoint adds its dots to mGroup, which
 * initView looks up. Each page change stores the new index and repaints the dots.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsavik.common.HackyViewPager;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity;
import com.dorsaza.greenzhangjiakou.aqi.adapter.ImageViewAdapter;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;

import java.util.List;

public class ZhanDianXiangQingActivity extends BaseFragmentActivity {

	private int index;
	private ViewGroup mGroup;
	private List<ResponseGetAllStation> data;
	private View[] mPoint;
	private HackyViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwritten by the "index" extra in getData, which falls back to 0 when the extra is
		// absent.
		index = 0;
		setContentView(R.layout.aqi_activity_zhandianxiangqing);
		doThings();
	}

	private void doThings() {
		getData();
		initView();
		initPoint();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mGroup = (ViewGroup) findViewById(R.id.view_group);
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		ImageViewAdapter imageViewAdapter = new ImageViewAdapter(
				ZhanDianXiangQingActivity.this, getSupportFragmentManager(),
				data);
		viewPager.setAdapter(imageViewAdapter);
		// Opens at the page given by the Intent's "index" extra.
		viewPager.setCurrentItem(index, true);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				index = position;
				setView(position, false);
				// Exactly one dot gets wel_on, the one whose index equals the newly selected page;
				// the rest get wel_off.
				if (mPoint != null && mPoint.length > 0) {
					for (int j = 0; j < mPoint.length; j++) {
						if (position == j) {
							mPoint[j].setBackgroundResource(R.drawable.wel_on);
						} else {
							mPoint[j].setBackgroundResource(R.drawable.wel_off);
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 取得数据
	 */
	private void getData() {
		// The "data" extra must be a serialized List of ResponseGetAllStation; without it data is
		// null and the later data.size() calls throw.
		data = (List<ResponseGetAllStation>) getIntent().getSerializableExtra(
				"data");
		index = getIntent().getIntExtra("index", 0);

	}

	/**
	 * 设置组件
	 */
	private void setView(int position, boolean isScroll) {
		// Positions outside 0 to data.size() - 1 are ignored, and with isScroll false, as the page
		// listener passes, the pager is not moved.
		if (position >= 0 && position < data.size()) {
			if (isScroll) {
				viewPager.setCurrentItem(position, true);
			}
		}
	}

	/**
	 * 初始化点
	 */
	private void initPoint() {
		mPoint = new View[data.size()];
		// One dot per station, each 20 by 20 pixels with 5-pixel left and right margins; every dot
		// shares this one LayoutParams instance.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
		for (int i = 0; i < mPoint.length; i++) {
			View v = new View(this);
			// The starting page's dot begins lit; with three stations and index 1 the dots read
			// off, on, off.
			if (i == index) {
				v.setLayoutParams(params);
				v.setBackgroundResource(R.drawable.wel_on);
				params.setMargins(5, 0, 5, 0);
				mPoint[i] = v;
				mGroup.addView(v);
			} else {
				v.setLayoutParams(params);
				v.setBackgroundResource(R.drawable.wel_off);
				params.setMargins(5, 0, 5, 0);
				mPoint[i] = v;
				mGroup.addView(v);
			}
		}

	}

}
