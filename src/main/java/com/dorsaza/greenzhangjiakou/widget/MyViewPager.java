/*
 * ViewPager subclass that adds no behaviour of its own; paging works as in ViewPager.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面由选项卡切换的ViewPager
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
