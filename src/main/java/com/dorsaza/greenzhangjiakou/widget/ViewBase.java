/*
 * Keeps width and height in step with the view's size by copying them in onSizeChanged, so
 * subclasses can draw against them; both stay 0 until the first layout pass.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.view.View;

/**
 * 自绘图表的基类：width、height为视图当前的大小
 */
public class ViewBase extends View {

	protected int width;

	protected int height;

	public ViewBase(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}
}
