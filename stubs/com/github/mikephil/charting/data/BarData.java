// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a bar chart; with several sets the bars of one x index stand side by side. */
public class BarData extends ChartData<BarDataSet> {
	public BarData() {
		super();
	}

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
