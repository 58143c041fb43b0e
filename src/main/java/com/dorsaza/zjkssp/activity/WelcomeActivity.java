/*
 * Runs a full-screen guide pager with a row of indicator dots and a button that appears on the
 * last page. Opened without the isShow extra it acts as the launch screen: judge() reads the
 * isInited flag from the AppConfig preferences, stays on the guide the first time while setting
 * that flag, and otherwise jumps straight to MainActivityKuNew. Opened with isShow set to true,
 * the button only closes the activity. Page changes drive both the dot highlighting and the
 * button's visibility.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavik.Config;
import com.dorsaza.zhangjiakoussp.adapter.ImageViewAdapter;
import com.dorsaza.zjkssp.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewGroup mGroup;
	private View[] mPoint;
	private List<Integer> mImages = new ArrayList<Integer>();
	private TextView mYinDao;
	private boolean isShow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcom);
		Resources res = getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		// Replaces the resources' configuration with default values, so later resource lookups use
		// those defaults instead of the device's current settings.
		res.updateConfiguration(config, res.getDisplayMetrics());
		dothing();
		isShow = getIntent().getBooleanExtra("isShow", false);
		if (!isShow) {
			judge();
		}
	}
	
	//判断是否首次启动,首次启动则留在引导页,否则直接进入主界面
		private void judge() {
			appConfig = getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
			boolean isInited = appConfig.getBoolean("isInited", false);
			if (!isInited) { // 如果没有初始化
				// Only the first launch reaches this branch; the flag is written at once, so even
				// if the user leaves mid-guide the next launch goes straight to the main screen.
				appConfig.edit().putBoolean("isInited", true).commit();
			}else{
				Intent intent = new Intent(WelcomeActivity.this, MainActivityKuNew.class);
				startActivity(intent);
				finish();
			}
		}
		
		private SharedPreferences appConfig;
		private Config.Note[] notes;
		
		@Override
		protected void onResume() {
			super.onResume();
		}
		

		private void dothing() {
			mImages.add(R.drawable.ssp1);
			mImages.add(R.drawable.ssp2);
			mImages.add(R.drawable.ssp3);
			mImages.add(R.drawable.ssp4);
			mImages.add(R.drawable.ssp5);
			mImages.add(R.drawable.ssp6);
			mImages.add(R.drawable.ssp7);
			
			
			// Pages come from Config.ssp, while the dot count and the last-page test use the seven
			// entries of mImages.
			notes= Config.ssp;
			
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			mGroup = (ViewGroup) findViewById(R.id.view_group);
			initPoint(); // 小圆点
			viewPager.setOnPageChangeListener(this);
			ImageViewAdapter imageViewAdapter = new ImageViewAdapter(getSupportFragmentManager(), notes);
			viewPager.setAdapter(imageViewAdapter);
			mYinDao = (TextView) findViewById(R.id.lijitiyan);
			mYinDao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opened from a menu (isShow) it only closes; as the entry it goes on to the main screen.
					if (!isShow) {
						startActivity(new Intent(WelcomeActivity.this, MainActivityKuNew.class));
					}
					finish();
				}
			});
		}
		

		// 小圆点
		private void initPoint() {
			// One dot per mImages entry, seven here, with the first one highlighted to match page
			// 0.
			mPoint = new View[mImages.size()];
			LinearLayout.LayoutParams params = new LinearLayout.
					LayoutParams(30, 30);
			for (int i = 0; i < mPoint.length; i++) {

				View v = new View(this);
				if (i == 0) {
					v.setLayoutParams(params);
					v.setBackgroundResource(R.drawable.wel_on);
					params.setMargins(10, 0, 10, 0);
					mPoint[i] = v;
					mGroup.addView(v);
				} else {
					v.setLayoutParams(params);
					v.setBackgroundResource(R.drawable.wel_off);
					params.setMargins(10, 0, 10, 0);
					mPoint[i] = v;
					mGroup.addView(v);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			// With seven images the button shows only at position 6 and is hidden on every other
			// page.
			if (position == mImages.size() - 1) {
				mYinDao.setVisibility(View.VISIBLE);
			} else {
				mYinDao.setVisibility(View.INVISIBLE);
			}
			// Highlights only the dot whose index equals the selected position and resets all the
			// others.
			if (mPoint != null && mPoint.length > 0) {
				for (int i = 0; i < mPoint.length; i++) {
					if (position == i) {
						mPoint[i].setBackgroundResource(R.drawable.wel_on);
					} else {
						mPoint[i].setBackgroundResource(R.drawable.wel_off);
					}
				}
			}
		}

		@Override
		protected void onPause() {
			super.onPause();
		
		}
}
