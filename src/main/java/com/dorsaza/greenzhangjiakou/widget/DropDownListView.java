/*
 * Wraps the zhangjiakoussp DropDownListView: pull-down is turned off, its header is removed, and
 * the bottom-up callback is adapted to a plain click listener.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 到底加载更多的列表（随手拍的DropDownListView，不用下拉刷新）。点底部即调用setOnBottomListener
 * 设的监听；onBottom只把底部置为加载中，不再调用监听，所以监听里的加载方法可以调用它。
 */
public class DropDownListView extends com.dorsaza.zhangjiakoussp.widget.DropDownListView {

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDropDownStyle(false);
		// No pull-to-refresh header, so item positions are the adapter's positions.
		removeHeaderView(header);
	}

	public void setOnBottomListener(final View.OnClickListener listener) {
		// A null listener clears the callback instead of wrapping null; the wrapper passes this
		// list as the clicked view.
		setOnBottomUpListener(listener == null ? null : new OnBottomUpListener() {
			@Override
			public void onBottomUp() {
				listener.onClick(DropDownListView.this);
			}
		});
	}

	/** 底部显示为加载中 */
	public void onBottom() {
		onBottomBegin();
	}
}
