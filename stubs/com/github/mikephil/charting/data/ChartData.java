// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart's data: the x labels (one slot each) and the data sets whose entries point into them.
 * The value-text settings given here go to every set, also to those added later.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
	protected final List<String> xVals;
	protected final List<T> dataSets;
	private Integer valueTextColor;
	private Float valueTextSize;
	private ValueFormatter valueFormatter;
	private Boolean drawValues;

	public ChartData() {
		this(null, null);
	}

	public ChartData(List<String> xVals) {
		this(xVals, null);
	}

	/** Keeps the caller's lists (null gives empty ones). */
	public ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public int getXValCount() {
		return xVals.size();
	}

	public void addXValue(String xVal) {
		xVals.add(xVal);
	}

	public List<T> getDataSets() {
		return dataSets;
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	/** The set at the index, or null when there is none. */
	public T getDataSetByIndex(int index) {
		return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
	}

	public void addDataSet(T set) {
		dataSets.add(set);
		// This stub applies the stored value settings to a newly added set; in MPAndroidChart,
		// setValueTextColor and the like change only the sets present at the call.
		applyValueSettings(set);
	}

	/** Adds the entry to the set at the index; nothing happens when there is no such set. */
	public void addEntry(Entry e, int dataSetIndex) {
		T set = getDataSetByIndex(dataSetIndex);
		if (set != null) {
			set.addEntry(e);
		}
	}

	/** All entries of all sets. */
	public int getYValCount() {
		int n = 0;
		for (T set : dataSets) {
			n += set.getEntryCount();
		}
		return n;
	}

	/** Removes the data sets; the x labels stay. */
	public void clearValues() {
		dataSets.clear();
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
		applyValueSettings();
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
		applyValueSettings();
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
		applyValueSettings();
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
		applyValueSettings();
	}

	private void applyValueSettings() {
		for (T set : dataSets) {
			applyValueSettings(set);
		}
	}

	protected void applyValueSettings(DataSet<?> set) {
		if (valueTextColor != null) {
			set.setValueTextColor(valueTextColor);
		}
		if (valueTextSize != null) {
			set.setValueTextSize(valueTextSize);
		}
		if (valueFormatter != null) {
			set.setValueFormatter(valueFormatter);
		}
		if (drawValues != null) {
			set.setDrawValues(drawValues);
		}
	}
}
