// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine.chart;

/** Names how ChartFactory.getBarChartView lays out the bars of several series. */
public class BarChart {
	/** STACKED: the bars of all series at one x stand on the same spot, later series in front. */
	public enum Type {
		/**
		 * achartengine also has DEFAULT, with the bars side by side.
		 */
		STACKED
	}
}
