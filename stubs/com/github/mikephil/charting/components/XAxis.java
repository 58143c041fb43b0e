// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.components;

/** The category axis: one slot per x value, its labels drawn under the chart. */
public class XAxis extends AxisBase {
	public enum XAxisPosition {
		BOTTOM
	}

	/**
	 * The default here is BOTTOM, unlike MPAndroidChart, where the x axis starts at TOP.
	 */
	private XAxisPosition position = XAxisPosition.BOTTOM;
	private int spaceBetweenLabels = 4;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	/** Free space between two shown labels, in characters; labels that would crowd are skipped. */
	public void setSpaceBetweenLabels(int characters) {
		spaceBetweenLabels = characters;
	}

	public int getSpaceBetweenLabels() {
		return spaceBetweenLabels;
	}
}
