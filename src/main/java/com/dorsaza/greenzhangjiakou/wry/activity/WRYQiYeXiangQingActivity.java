/*
 * Shows one enterprise, received in the Intent extra "responseGetZJKEnterprise", as three fragment
 * pages in a pager whose tabs are a radio group. The pager and the radio group keep each other in
 * step through two listeners. The map button sends the same enterprise back to the caller and
 * closes the screen. When the extra is absent, the enterprise stays null and only the back button
 * set up in initView works.
 */
package com.dorsaza.greenzhangjiakou.wry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.widget.MyViewPager;
import com.dorsaza.greenzhangjiakou.widget.OnPageSelcet;
import com.dorsaza.greenzhangjiakou.wry.adapter.LNWRYFragmentPagerAdapter;
import com.dorsaza.greenzhangjiakou.wry.fragment.WRYQiYeGaiKuangFragment;
import com.dorsaza.greenzhangjiakou.wry.fragment.WRYQiYeZaiXianShuJuFragment;
import com.dorsaza.greenzhangjiakou.wry.fragment.WRYQiYezhaoPianFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 废水企业详情
 */
public class WRYQiYeXiangQingActivity extends BaseFragmentActivity implements OnPageSelcet {
	/**
	 * Tab titles, passed to the adapter through settitle; their order must match the order in
	 * which fragments are added to fragmentList.
	 */
	String[] tabText = { "企业概况", "企业照片", "在线数据" };
	List<Fragment> fragmentList;
	private WRYQiYeGaiKuangFragment qYGKFragment;
	private WRYQiYezhaoPianFragment qYZPFragment;
	private WRYQiYeZaiXianShuJuFragment zXSJFragment;
	LNWRYFragmentPagerAdapter viewadapter;
	private MyViewPager viewPager;
	private ResponseGetZJKEnterprise enterprise;
	private ImageButton btn_map;
	private ImageButton gis_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wry_qiyedetail);
		// initView must run first: it reads the enterprise extra into the enterprise field, which
		// the check below depends on.
		this.initView();

		// Without an enterprise, no pager, tab or map listeners are set up.
		if (enterprise != null) {
			fragmentList = new ArrayList<Fragment>();

			// The first and third pages are built with the enterprise; the second page is built
			// without it.
			qYGKFragment = new WRYQiYeGaiKuangFragment(enterprise);
			fragmentList.add(qYGKFragment);

			qYZPFragment = new WRYQiYezhaoPianFragment();
			fragmentList.add(qYZPFragment);

			zXSJFragment = new WRYQiYeZaiXianShuJuFragment(enterprise);
			fragmentList.add(zXSJFragment);

			viewadapter = new LNWRYFragmentPagerAdapter(
					getSupportFragmentManager(), fragmentList);
			viewadapter.settitle(tabText);
			viewPager = (MyViewPager) findViewById(R.id.pager);
			viewPager.setAdapter(viewadapter);
			// index is 0 unless onSelect has run before this point.
			viewPager.setCurrentItem(index);

			// 标签
			final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.activity_main_radio_group);
			// Radio ids map to pages 0, 1 and 2; any other id leaves the pager where it is.
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {

							if (checkedId == R.id.activity_main_radio_l) {
								viewPager.setCurrentItem(0);
							} else if (checkedId == R.id.activity_main_radio_c) {
								viewPager.setCurrentItem(1);
							} else if (checkedId == R.id.activity_main_radio_r) {
								viewPager.setCurrentItem(2);
							}
						}

					});

			// The page position is used as the child index in the radio group, so its first three
			// children must be RadioButtons in tab order, or the cast fails. Checking a button
			// then fires the radio listener, which asks for the page that is already showing.
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							((RadioButton) radioGroup.getChildAt(position))
									.setChecked(true);
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
	
			// The click handler goes on the view with id gis_position, held in btn_map.
			btn_map = (ImageButton) findViewById(R.id.gis_position);
			btn_map.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The same enterprise is handed back under the extra key it arrived with.
					// The result code is RESULT_CANCELED, so the caller must look for the extra
					// rather than for RESULT_OK.
					Intent intent = new Intent();
					intent.putExtra("responseGetZJKEnterprise", enterprise);
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			});
		}
	}

	/**
	 * Sets up the back button and loads the enterprise; when the extra is missing, the field keeps
	 * its earlier value, null on first creation.
	 */
	public void initView() {
		findViewById(R.id.fanhui)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WRYQiYeXiangQingActivity.this.finish();
					}
				});
		// 获取启动此Activity的Intent，获取截传输的参数
		if (getIntent().hasExtra("responseGetZJKEnterprise")) {
			enterprise = (ResponseGetZJKEnterprise) getIntent()
					.getExtras().getSerializable("responseGetZJKEnterprise");
		}

	}

	/**
	 * viewpager切换监听
	 */
	private int index;

	/**
	 * The stored index is read only in onCreate, so later calls do not move the pager.
	 */
	@Override
	public void onSelect(int index) {
		this.index = index;

	}

}
