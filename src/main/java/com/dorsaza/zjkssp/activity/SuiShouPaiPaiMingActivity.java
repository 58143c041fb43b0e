/*
 * Ranking screen with two swipeable pages, awards first and report time second, each driven by a
 * radio button. The RadioGroup and the ViewPager update each other: checking a button turns the
 * page, and turning a page checks the matching button.
 */
package com.dorsaza.zjkssp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsaza.zhangjiakoussp.adapter.LNWRYFragmentPagerAdapter;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.JuBaoFragment;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.LingJiangFragment;
import com.dorsaza.zjkssp.R;

import java.util.ArrayList;
import java.util.List;

public class SuiShouPaiPaiMingActivity extends BaseFragmentActivity{
	private LNWRYFragmentPagerAdapter viewadapter;//viewpager适配器
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private ImageView main_aqi_liebiao;
	List<Fragment> fragmentList_suishoupai = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_suishoupai_paiming);
		initView();
	}
	private void initView() {
		// The order here fixes the page indexes: 0 is the award ranking and 1 is the report-time
		// ranking. The title array and the radio handlers below assume this order.
		fragmentList_suishoupai.add(new LingJiangFragment());
		fragmentList_suishoupai.add(new JuBaoFragment());
		viewadapter = new LNWRYFragmentPagerAdapter(getSupportFragmentManager(), fragmentList_suishoupai);// 给adapter设置fragment集合
		String [] title={"领奖情况排名","举报时间排名"};
		viewadapter.settitle(title);
		radioGroup = (RadioGroup) findViewById(R.id.activity_main_radio_group);
		main_aqi_liebiao = (ImageView) findViewById(R.id.main_aqi_liebiao);
		viewPager = (ViewPager) findViewById(R.id.fragment_suishoupai_paiming);
		viewPager.setAdapter(viewadapter);// 设置适配器
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.activity_main_radio_l) {
							viewPager.setCurrentItem(0);
						} else if (checkedId == R.id.activity_main_radio_r) {
							viewPager.setCurrentItem(1);
						}
					}
				});
		//列表地图返回
		main_aqi_liebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 给viewpager添加监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Maps the page index straight to the group's child at that index, so the group's
				// children must be the two radio buttons in page order.
				RadioButton radioButton = (RadioButton) radioGroup
						.getChildAt(index);
				radioButton.setChecked(true);// 根据viewpager的index让响应的radio被选中
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}
