// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** One series: its entries, its label (the legend's text) and how it is coloured and labelled. */
public abstract class DataSet<T extends Entry> {
	private final List<T> yVals;
	private final String label;
	private final List<Integer> colors = new ArrayList<Integer>();
	private AxisDependency axisDependency = AxisDependency.LEFT;
	private boolean drawValues = true;
	private float valueTextSize = 10f;
	private int valueTextColor = Color.BLACK;
	private ValueFormatter valueFormatter;
	private int highLightColor = Color.rgb(255, 187, 115);

	/** Keeps the caller's list (null gives an empty one). */
	public DataSet(List<T> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<T>() : yVals;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getYVals() {
		return yVals;
	}

	public int getEntryCount() {
		return yVals.size();
	}

	public String getLabel() {
		return label;
	}

	@SuppressWarnings("unchecked")
	public void addEntry(Entry e) {
		yVals.add((T) e);
	}

	public void setColor(int color) {
		colors.clear();
		colors.add(color);
	}

	/** One colour per entry, repeated when there are fewer colours than entries. */
	public void setColors(int[] colors) {
		this.colors.clear();
		for (int c : colors) {
			this.colors.add(c);
		}
	}

	public void setColors(List<Integer> colors) {
		this.colors.clear();
		this.colors.addAll(colors);
	}

	public List<Integer> getColors() {
		return colors;
	}

	public int getColor() {
		// An empty colour list gives black in this stub; MPAndroidChart reads the first colour and
		// throws when there is none.
		return colors.isEmpty() ? Color.BLACK : colors.get(0);
	}

	/** The colour of the entry at the given position. */
	public int getColor(int index) {
		return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
	}

	public void setAxisDependency(AxisDependency dependency) {
		axisDependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return axisDependency;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setValueTextSize(float size) {
		// This stub stores the size as given; MPAndroidChart converts it from dp to pixels.
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public int getHighLightColor() {
		return highLightColor;
	}
}
