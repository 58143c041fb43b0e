// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine.chart;

/** The mark drawn at each point of a line series. */
public enum PointStyle {
	/**
	 * achartengine also has X and POINT.
	 */
	CIRCLE, SQUARE, TRIANGLE, DIAMOND
}
