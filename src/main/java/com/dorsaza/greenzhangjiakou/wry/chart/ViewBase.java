/*
 * Adds nothing: the constructor only forwards to the widget ViewBase, which tracks the view size.
 */
package com.dorsaza.greenzhangjiakou.wry.chart;

import android.content.Context;

/**
 * 自绘图表的基类，同com.dorsaza.greenzhangjiakou.widget.ViewBase
 */
public class ViewBase extends com.dorsaza.greenzhangjiakou.widget.ViewBase {

	public ViewBase(Context context) {
		super(context);
	}
}
