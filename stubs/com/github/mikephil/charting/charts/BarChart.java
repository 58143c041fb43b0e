// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** Bars: in each x slot one bar per data set, from zero (or the axis bottom) to the value. */
public class BarChart extends BarLineChartBase<BarData> {
	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A grey column behind each bar. */
	public void setDrawBarShadow(boolean enabled) {
		drawBarShadow = enabled;
	}

	/** Values over the bars' tops, else inside them. */
	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}
}
