// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.components;

/**
 * Coloured squares with labels: one per data set (one per slice for a pie), unless the caller sets
 * its own entries with setCustom.
 */
public class Legend extends ComponentBase {
	public enum LegendPosition {
		BELOW_CHART_LEFT, RIGHT_OF_CHART_CENTER
	}

	public enum LegendForm {
		SQUARE
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private LegendForm form = LegendForm.SQUARE;
	private float formSize = 8f;
	private float xEntrySpace = 6f;
	private float yEntrySpace = 0f;
	private int[] colors = new int[0];
	private String[] labels = new String[0];
	private boolean custom;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public float getFormSize() {
		return formSize;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}

	/** Fixed entries: they replace the ones the chart takes from its data, now and later. */
	public void setCustom(int[] colors, String[] labels) {
		// Arrays of different lengths are taken as they are here, and drawLegend uses the shorter
		// length. The library throws IllegalArgumentException for them.
		this.colors = colors;
		this.labels = labels;
		custom = true;
	}

	/** The chart's entries from its data; ignored once setCustom was called. */
	public void setComputed(int[] colors, String[] labels) {
		if (!custom) {
			this.colors = colors;
			this.labels = labels;
		}
	}

	public int[] getColors() {
		return colors;
	}

	public String[] getLabels() {
		return labels;
	}
}
