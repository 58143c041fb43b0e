// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** Draws the sets its CombinedData holds (bars side by side in each slot). */
public class CombinedChart extends BarLineChartBase<CombinedData> {
	public CombinedChart(Context context) {
		super(context);
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
