// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** How one series is drawn: colour, line width, point marks, values at the points. */
public class XYSeriesRenderer {
	int color = Color.BLUE;
	boolean displayChartValues;
	float chartValuesTextSize = 10f;
	float chartValuesSpacing = 5f;
	/**
	 * pointStyle starts as null here, whereas achartengine's XYSeriesRenderer starts it at
	 * PointStyle.POINT.
	 */
	PointStyle pointStyle;
	float lineWidth = 1f;
	boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	/** Distance (px) between a point or bar top and its value text. */
	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}
}
