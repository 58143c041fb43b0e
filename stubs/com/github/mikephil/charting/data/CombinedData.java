// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The data of a combined chart: the x labels, and the bar data given with setData, whose sets
 * this data lists as its own.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
	private BarData barData;

	public CombinedData(List<String> xVals) {
		super(xVals);
	}

	/** Replaces the bars; the bar data's own x labels are not used, this data's are. */
	public void setData(BarData data) {
		// This stub drops the old bar sets; MPAndroidChart only appends the new ones.
		if (barData != null) {
			dataSets.removeAll(barData.getDataSets());
		}
		barData = data;
		if (data != null) {
			for (BarDataSet set : data.getDataSets()) {
				addDataSet(set);
			}
		}
	}

	public BarData getBarData() {
		return barData;
	}
}
