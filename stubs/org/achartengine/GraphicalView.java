// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** The view ChartFactory hands out: it keeps the dataset and renderer and draws them. */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final boolean bars;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			boolean bars) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.bars = bars;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/** True for a bar chart, false for a line chart. */
	public boolean isBarChart() {
		return bars;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Here the renderer draws; in achartengine a chart object draws and the renderer only
		// holds settings.
		renderer.draw(canvas, dataset, bars, getWidth(), getHeight());
	}
}
