/*
 * Hosts the app's five main screens (air, water, pollution source, snapshot reporting and news) in
 * a swipeable pager, with a grid of labels as the selector. Grid taps reach onclick, which updates
 * the shared selection flags in Config.isGengDuo_2, refreshes the grid and moves the pager to the
 * chosen page. Every touch also goes through a gesture detector, although its callbacks consume
 * nothing. On destroy the shared flags and Config.oldSelect_2 are reset, and the back key asks for
 * confirmation before closing all activities.
 */
package com.dorsaza.greenzhangjiakou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.dorsaza.greenzhangjiakou.Interface.MyOnclick;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.adapter.GridViewAdapter2;
import com.dorsaza.greenzhangjiakou.fragment.AQIFragmentNew;
import com.dorsaza.greenzhangjiakou.fragment.SHJFragment;
import com.dorsaza.greenzhangjiakou.fragment.WRYFragment;
import com.dorsaza.greenzhangjiakou.news.fragment.DTFragment;
import com.dorsaza.greenzhangjiakou.webservice.Config;
import com.dorsaza.greenzhangjiakou.widget.MyViewPager;
import com.dorsaza.greenzhangjiakou.wry.adapter.LNWRYFragmentPagerAdapter;
import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.SuiShouPaiFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements MyOnclick,
		GestureDetector.OnGestureListener {
	private GridView gridView;
	private GridViewAdapter2 adapter;
	private MyViewPager viewPager;
	private GestureDetector mGestureDetector;
	private LNWRYFragmentPagerAdapter viewadapter;
	/**
	 * Page order here is the index that onclick's select argument and setCurrentItem refer to: 0
	 * air, 1 water, 2 pollution source, 3 snapshot, 4 news.
	 */
	List<Fragment> fragmentList;
	/**
	 * Last page index passed to onclick, which may be -1. onFling only reacts when it is 0.
	 */
	private int selectFragment = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		// The activity is its own gesture listener. It must exist before any touch arrives,
		// because both touch methods call it without a null check.
		mGestureDetector = new GestureDetector(this, this);
		initView();
		initFragment();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// The activity is passed in both constructor arguments.
		adapter = new GridViewAdapter2(this, this);
		gridView.setAdapter(adapter);
	}

	/**
	 * 初始化fragment列表
	 */
	private void initFragment() {
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		fragmentList = new ArrayList<Fragment>();
		AQIFragmentNew fragment1 = new AQIFragmentNew();
		SHJFragment fragment2 = new SHJFragment();
		WRYFragment fragment3 = new WRYFragment();
		SuiShouPaiFragment fragment4 = new SuiShouPaiFragment();
		DTFragment fragment5 = new DTFragment();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);

		viewadapter = new LNWRYFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		// Titles must stay in the same order as fragmentList, one per page.
		viewadapter.settitle(new String[] { "空气","水质","污染源","随手拍","新闻" });

		// A limit of 5 covers more than the four other pages, so no page is further away than the
		// limit.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setAdapter(viewadapter);
	

	}

	/**
	 * 获取到选择的位置
	 */
	public void onclick(String label, int oldSelect, int newSelect,
			boolean isGengduo, int select) {
		// Re-selecting the same item sets the flag of the stored Config.oldSelect_2 row. A
		// different item sets the flag of the oldSelect argument's row. Either way the new row's
		// flag becomes false.
		if (newSelect == oldSelect) {
			Config.isGengDuo_2[Config.oldSelect_2][1] = true;
			Config.isGengDuo_2[newSelect][1] = false;
		} else {
			Config.isGengDuo_2[newSelect][1] = false;
			Config.isGengDuo_2[oldSelect][1] = true;
		}
		adapter.notifyDataSetChanged();
		selectFragment = select;
		// -1 refreshes the grid flags without changing the page.
		if (select != -1) {
			viewPager.setCurrentItem(select);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return mGestureDetector.onTouchEvent(ev);
	};

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before any child view does. The method then reports true
		// whatever the children returned.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		
		return true;
	};

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (selectFragment == 0) {
			// Distances are in pixels, with a 300 threshold in each direction. The method returns
			// false either way.
			if (e1.getX() - e2.getX() > 300) {

				
			} else if (e2.getX() - e1.getX() > 300) {

			} 
		}
		return false;
	}

	public void onLongPress(MotionEvent arg0) {

	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {

	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores every flag to true except row 0, column 1, which becomes false, and resets the
		// old-selection index to 0. This state is static, so it outlives the activity unless reset
		// here.
		for (int i = 0; i < Config.isGengDuo_2.length; i++) {
			for (int j = 0; j < Config.isGengDuo_2[i].length; j++) {
				if (i == 0 && j == 1) {
					Config.isGengDuo_2[i][j] = false;
				} else {
					Config.isGengDuo_2[i][j] = true;
				}
			}
		}
		Config.oldSelect_2 = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 确定 sits on the negative button and calls ActivityManageUtils.finish. The key is
			// consumed, so default back handling does not finish the activity.
			new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this,
					android.R.style.Theme_Black)).setTitle("系统提示")// 设置对话框标题

					.setIcon(R.drawable.green_icon)// 设置显示的icon
					.setMessage("您确定退出绿色张家口？")// 设置显示的内容
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {// 确定按钮的响应事件
									dialog.dismiss();
									ActivityManageUtils.finish();
								}
							}).setPositiveButton("取消",// 添加取消按钮
							new DialogInterface.OnClickListener() {// 响应事件
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
