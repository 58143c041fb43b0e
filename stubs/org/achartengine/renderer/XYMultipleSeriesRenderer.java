// Stand-in for achartengine in this project (see README): only what the project code calls.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * How a chart of several series is drawn, and the drawing itself: title, axes, y labels, the text
 * x labels, grid, the series (bars or lines) and the legend. Axis limits not set follow the data;
 * sizes are px. Zoom, pan, orientation, bar spacing and the axis titles are kept, not drawn.
 */
public class XYMultipleSeriesRenderer {
	public enum Orientation {
		/**
		 * achartengine also has HORIZONTAL and turns the whole chart by 90 degrees for VERTICAL;
		 * this stub draws it unturned.
		 */
		VERTICAL
	}

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private String chartTitle = "";
	private float chartTitleTextSize = 15f;
	private float labelsTextSize = 10f;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private int marginsColor = Color.TRANSPARENT;
	private float axisTitleTextSize = 12f;
	private float legendTextSize = 12f;
	private float pointSize = 3f;
	private Orientation orientation;
	private String xTitle = "";
	private String yTitle = "";
	private double barSpacing;
	private double xMin = Double.NaN;
	private double xMax = Double.NaN;
	private double yMin = Double.NaN;
	private double yMax = Double.NaN;
	private int xLabels = 5;
	private int yLabels = 5;
	private boolean zoomX = true;
	private boolean zoomY = true;
	private boolean panX = true;
	private boolean panY = true;
	private boolean zoomButtonsVisible;
	private float barWidth;
	private boolean showLegend = true;
	private int legendHeight;
	private int[] margins = { 20, 30, 10, 20 };
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private float xLabelsAngle;
	private float xLabelsPadding;
	private boolean showGrid;

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** Colour of the y labels of the given scale (this stand-in has one scale). */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	/** Colour of the axes and the title. */
	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	/** Colour of the view around the plot area. */
	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	/** Size (px) of the point marks of line series. */
	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	/** How many numeric x labels to draw (0: none, only the text labels). */
	public void setXLabels(int count) {
		xLabels = count;
	}

	/** How many numeric y labels to draw (0: none). */
	public void setYLabels(int count) {
		yLabels = count;
	}

	/** A text label under the given x. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	public void setZoomEnabled(boolean enabled) {
		setZoomEnabled(enabled, enabled);
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	/** Width (px) of a bar; 0 lets the chart choose. */
	public void setBarWidth(float width) {
		barWidth = width;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	/** Height (px) kept for the legend under the chart. */
	public void setLegendHeight(int height) {
		legendHeight = height;
	}

	/** Top, left, bottom, right (px) around the plot area. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setXLabelsAngle(float angle) {
		xLabelsAngle = angle;
	}

	public void setXLabelsPadding(float padding) {
		xLabelsPadding = padding;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	/** Draws the dataset into a width x height view, as bars or as lines. */
	public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, boolean bars, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(marginsColor);
		canvas.drawRect(0, 0, width, height, paint);
		int n = dataset.getSeriesCount();
		RectF plot = new RectF(margins[1], margins[0], width - margins[3], height - margins[2]);
		if (!TextUtils.isEmpty(chartTitle)) {
			text.setTextSize(chartTitleTextSize);
			text.setColor(labelsColor);
			text.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(chartTitle, width / 2f, plot.top - text.ascent(), text);
			plot.top += text.getFontSpacing();
		}
		if (showLegend && n > 0) {
			text.setTextSize(legendTextSize);
			text.setTextAlign(Paint.Align.LEFT);
			float lineH = text.getFontSpacing();
			plot.bottom -= Math.max(legendHeight, lineH + 4);
			float x = plot.left;
			for (int i = 0; i < n; i++) {
				XYSeriesRenderer r = rendererAt(i);
				paint.setColor(r.color);
				canvas.drawRect(x, plot.bottom + 4, x + lineH * 0.7f, plot.bottom + 4 + lineH * 0.7f, paint);
				text.setColor(labelsColor);
				String title = String.valueOf(dataset.getSeriesAt(i).getTitle());
				canvas.drawText(title, x + lineH, plot.bottom + 4 - text.ascent(), text);
				x += lineH * 1.5f + text.measureText(title);
			}
		}
		text.setTextSize(labelsTextSize);
		plot.bottom -= text.getFontSpacing() + xLabelsPadding;
		double[] xr = { Double.MAX_VALUE, -Double.MAX_VALUE };
		double[] yr = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < n; i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int k = 0; k < s.getItemCount(); k++) {
				xr[0] = Math.min(xr[0], s.getX(k));
				xr[1] = Math.max(xr[1], s.getX(k));
				yr[0] = Math.min(yr[0], s.getY(k));
				yr[1] = Math.max(yr[1], s.getY(k));
			}
		}
		if (xr[0] > xr[1]) {
			xr = new double[] { 0, 1 };
			yr = new double[] { 0, 1 };
		}
		if (bars) {
			xr[0] -= 0.5;
			xr[1] += 0.5;
			yr[0] = Math.min(0, yr[0]);
		}
		final double x0 = Double.isNaN(xMin) ? xr[0] : xMin;
		double x1 = Double.isNaN(xMax) ? xr[1] : xMax;
		final double y0 = Double.isNaN(yMin) ? yr[0] : yMin;
		double y1 = Double.isNaN(yMax) ? yr[1] + (yr[1] - yr[0]) * 0.05 : yMax;
		final double xSpan = x1 > x0 ? x1 - x0 : 1;
		final double ySpan = y1 > y0 ? y1 - y0 : 1;
		DecimalFormat number = new DecimalFormat("0.##");
		text.setColor(yLabelsColor);
		text.setTextAlign(yLabelsAlign);
		float yLabelW = 0;
		for (int i = 0; i < yLabels; i++) {
			yLabelW = Math.max(yLabelW, text.measureText(number.format(y0 + i * ySpan / Math.max(1, yLabels - 1))));
		}
		plot.left += yLabels > 0 ? yLabelW + 4 : 0;
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		paint.setStrokeWidth(1);
		for (int i = 0; i < yLabels; i++) {
			// The labels split the range evenly from its ends; achartengine instead picks rounded
			// values near the asked count.
			double v = y0 + i * ySpan / Math.max(1, yLabels - 1);
			float y = py(v, y0, ySpan, plot);
			float x = yLabelsAlign == Paint.Align.RIGHT ? plot.left - 4
					: yLabelsAlign == Paint.Align.LEFT ? plot.left - 4 - yLabelW : plot.left - 4 - yLabelW / 2;
			canvas.drawText(number.format(v), x, y - (text.ascent() + text.descent()) / 2, text);
			if (showGrid) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
		}
		Map<Double, String> xLabelTexts = new TreeMap<Double, String>(xTextLabels);
		for (int i = 0; i < xLabels; i++) {
			double v = x0 + i * xSpan / Math.max(1, xLabels - 1);
			if (!xLabelTexts.containsKey(v)) {
				xLabelTexts.put(v, number.format(v));
			}
		}
		text.setColor(xLabelsColor);
		text.setTextAlign(xLabelsAlign);
		for (Map.Entry<Double, String> label : xLabelTexts.entrySet()) {
			float x = px(label.getKey(), x0, xSpan, plot);
			if (x < plot.left - 1 || x > plot.right + 1) {
				continue;
			}
			float y = plot.bottom + xLabelsPadding - text.ascent();
			canvas.save();
			canvas.rotate(xLabelsAngle, x, y);
			canvas.drawText(label.getValue(), x, y, text);
			canvas.restore();
			if (showGrid) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, plot.top, x, plot.bottom, paint);
			}
		}
		paint.setColor(labelsColor);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		canvas.save();
		canvas.clipRect(plot.left, 0, plot.right, plot.bottom);
		float base = py(Math.max(y0, Math.min(0, y0 + ySpan)), y0, ySpan, plot);
		for (int i = 0; i < n; i++) {
			XYSeries s = dataset.getSeriesAt(i);
			XYSeriesRenderer r = rendererAt(i);
			text.setTextSize(r.chartValuesTextSize);
			text.setColor(r.color);
			text.setTextAlign(Paint.Align.CENTER);
			Path line = new Path();
			for (int k = 0; k < s.getItemCount(); k++) {
				float x = px(s.getX(k), x0, xSpan, plot);
				float y = py(s.getY(k), y0, ySpan, plot);
				paint.setColor(r.color);
				if (bars) {
					float w = barWidth > 0 ? barWidth : (float) (plot.width() / xSpan * 0.6);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x - w / 2, Math.min(y, base), x + w / 2, Math.max(y, base), paint);
				} else if (k == 0) {
					line.moveTo(x, y);
				} else {
					line.lineTo(x, y);
				}
				boolean inRange = s.getY(k) >= y0 && s.getY(k) <= y0 + ySpan;
				if (r.displayChartValues && inRange) {
					canvas.drawText(number.format(s.getY(k)), x, Math.min(y, base) - r.chartValuesSpacing, text);
				}
			}
			if (!bars) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(r.lineWidth);
				canvas.drawPath(line, paint);
				paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int k = 0; k < s.getItemCount(); k++) {
					drawPoint(canvas, paint, r.pointStyle, px(s.getX(k), x0, xSpan, plot),
							py(s.getY(k), y0, ySpan, plot));
				}
				paint.setStrokeWidth(1);
			}
			paint.setStyle(Paint.Style.FILL);
		}
		canvas.restore();
	}

	private XYSeriesRenderer rendererAt(int index) {
		// A series without a renderer gets a default one here, where achartengine reads the list
		// by index and throws an IndexOutOfBoundsException.
		return index < renderers.size() ? renderers.get(index) : new XYSeriesRenderer();
	}

	private void drawPoint(Canvas canvas, Paint paint, PointStyle style, float x, float y) {
		float s = pointSize;
		if (style == null) {
			return;
		}
		switch (style) {
		case CIRCLE:
			canvas.drawCircle(x, y, s, paint);
			break;
		case SQUARE:
			canvas.drawRect(x - s, y - s, x + s, y + s, paint);
			break;
		default:
			Path p = new Path();
			if (style == PointStyle.TRIANGLE) {
				p.moveTo(x, y - s);
				p.lineTo(x + s, y + s);
				p.lineTo(x - s, y + s);
			} else {
				p.moveTo(x, y - s);
				p.lineTo(x + s, y);
				p.lineTo(x, y + s);
				p.lineTo(x - s, y);
			}
			p.close();
			canvas.drawPath(p, paint);
			break;
		}
	}

	private static float px(double x, double x0, double span, RectF plot) {
		return (float) (plot.left + (x - x0) / span * plot.width());
	}

	private static float py(double y, double y0, double span, RectF plot) {
		return (float) (plot.bottom - (y - y0) / span * plot.height());
	}
}
