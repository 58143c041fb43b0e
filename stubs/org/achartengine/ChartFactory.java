// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Makes chart views from a dataset and a renderer. */
public class ChartFactory {
	private ChartFactory() {
	}

	/** Bars; with STACKED the bars of all series at one x stand on the same spot. */
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// The type is ignored, so every bar chart here is drawn as STACKED.
		return new GraphicalView(context, dataset, renderer, true);
	}

	/** Lines through each series' points; this stand-in draws straight segments (no smoothing). */
	public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, float smoothness) {
		return new GraphicalView(context, dataset, renderer, false);
	}
}
