// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * A value axis, left or right. Its range is the data's unless a minimum or maximum is set; without
 * a set minimum it starts at zero (unless told otherwise) and gets spaceTop / spaceBottom percent
 * of room.
 */
public class YAxis extends AxisBase {
	public enum AxisDependency {
		LEFT, RIGHT
	}

	public enum YAxisLabelPosition {
		OUTSIDE_CHART
	}

	private final AxisDependency dependency;
	private float customMin = Float.NaN;
	private float customMax = Float.NaN;
	private boolean startAtZero = true;
	private float spaceTop = 10f;
	private float spaceBottom = 10f;
	private int labelCount = 6;
	private ValueFormatter valueFormatter;
	private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
	private float[] gridDash;

	public YAxis(AxisDependency dependency) {
		this.dependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return dependency;
	}

	public void setAxisMinValue(float min) {
		customMin = min;
	}

	public void setAxisMaxValue(float max) {
		customMax = max;
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setSpaceTop(float percent) {
		spaceTop = percent;
	}

	public void setSpaceBottom(float percent) {
		spaceBottom = percent;
	}

	public void setLabelCount(int count) {
		labelCount = count;
	}

	public int getLabelCount() {
		return labelCount;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setPosition(YAxisLabelPosition position) {
		this.position = position;
	}

	public YAxisLabelPosition getLabelPosition() {
		return position;
	}

	/** Grid lines become dashes of the given length and gap (px), starting at the phase. */
	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new float[] { lineLength, spaceLength, phase };
	}

	/** The dash (length, gap, phase) of the grid lines, or null for solid lines. */
	public float[] getGridDash() {
		return gridDash;
	}

	/** The {min, max} this axis shows for data running from dataMin to dataMax. */
	public float[] computeRange(float dataMin, float dataMax) {
		boolean fixedMin = !Float.isNaN(customMin);
		boolean fixedMax = !Float.isNaN(customMax);
		float min = fixedMin ? customMin : dataMin;
		float max = fixedMax ? customMax : dataMax;
		if (startAtZero && !fixedMin) {
			min = Math.min(0f, min);
			if (!fixedMax) {
				max = Math.max(0f, max);
			}
		}
		float range = max - min;
		if (range <= 0f) {
			range = Math.max(1f, Math.abs(max));
		}
		if (!fixedMax) {
			max += range * spaceTop / 100f;
		}
		if (!fixedMin && !(startAtZero && min == 0f)) {
			min -= range * spaceBottom / 100f;
		}
		if (max <= min) {
			max = min + 1f;
		}
		return new float[] { min, max };
	}
}
