// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data of a pie chart: one set, whose entry at x index i is the slice labelled xVals[i]. */
public class PieData extends ChartData<PieDataSet> {
	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, new ArrayList<PieDataSet>());
		if (dataSet != null) {
			addDataSet(dataSet);
		}
	}
}
