// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line through the entries, with optional circles at the points and a filled area below. */
public class LineDataSet extends DataSet<Entry> {
	private float lineWidth = 1f;
	private boolean drawCubic;
	private boolean drawCircles = true;
	private int circleColor = Color.rgb(140, 234, 255);
	private float circleSize = 4f;
	private boolean drawCircleHole = true;
	private int fillColor = Color.rgb(140, 234, 255);
	private int fillAlpha = 85;
	private boolean drawFilled;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setLineWidth(float width) {
		// This stub stores the width as given; MPAndroidChart clamps it and converts it from dp to
		// pixels.
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/** Kept; the stand-in draws straight segments either way. */
	public void setDrawCubic(boolean enabled) {
		drawCubic = enabled;
	}

	public boolean isDrawCubicEnabled() {
		return drawCubic;
	}

	public void setDrawCircles(boolean enabled) {
		drawCircles = enabled;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleSize(float size) {
		// This stub stores the size as given; MPAndroidChart converts it from dp to pixels.
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return drawCircleHole;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillAlpha(int alpha) {
		fillAlpha = alpha;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public void setDrawFilled(boolean filled) {
		drawFilled = filled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}
}
