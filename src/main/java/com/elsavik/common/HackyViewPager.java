/*
 * A ViewPager subclass whose only member is the two-argument constructor that layout inflation
 * calls.
 */
package com.elsavik.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片浏览用的ViewPager
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
