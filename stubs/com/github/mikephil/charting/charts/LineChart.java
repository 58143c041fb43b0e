// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/** Lines through the entries of each set. */
public class LineChart extends BarLineChartBase<LineData> {
	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
