// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars, one per entry, in the set's colour (or one colour per bar). */
public class BarDataSet extends DataSet<BarEntry> {
	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}
}
