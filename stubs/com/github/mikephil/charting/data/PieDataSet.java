// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Slices, one per entry, coloured by position. */
public class PieDataSet extends DataSet<Entry> {
	private float sliceSpace;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	/** Gap between slices, in degrees. */
	public void setSliceSpace(float degrees) {
		// Unclamped here; MPAndroidChart limits it to 0–45.
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}
}
