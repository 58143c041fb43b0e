// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart over x slots (one per x label) and two value axes. It shows at most the visible x range
 * (setVisibleXRange's maximum; all slots by default) from a left-most slot that moveViewTo and
 * moveViewToX set and a horizontal drag moves. Bar sets stand side by side in each slot; line sets
 * are polylines through the slot centres. Each set is scaled by the axis it depends on.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(AxisDependency.LEFT);
	private final YAxis axisRight = new YAxis(AxisDependency.RIGHT);
	private boolean drawGridBackground = true;
	private boolean scaleEnabled = true;
	private boolean dragEnabled = true;
	private boolean pinchZoom;
	protected boolean drawBarShadow;
	protected boolean drawValueAboveBar = true;
	private float maxVisibleX;
	private float lowX;
	private final RectF plot = new RectF();
	private float slotW;
	private float drawnLow;
	private float[] leftRange;
	private float[] rightRange;
	private float lastTouchX;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	/** Kept; the stand-in does not zoom. */
	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	/** Kept; the stand-in does not zoom. */
	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	/** At most maxXRange x slots are shown at once; the rest is reached by dragging. */
	public void setVisibleXRange(float minXRange, float maxXRange) {
		// Only the maximum is used here and minXRange is ignored. In the library, minXRange limits
		// how far the user can zoom in.
		maxVisibleX = maxXRange;
		invalidate();
	}

	/** Back to the whole x range, from the first slot. */
	public void fitScreen() {
		maxVisibleX = 0;
		lowX = 0;
		invalidate();
	}

	/** Makes xIndex the left-most slot shown (as far as the data reaches). */
	public void moveViewToX(float xIndex) {
		lowX = xIndex;
		invalidate();
	}

	/** Makes xIndex the left-most slot shown; the value axis is not moved. */
	public void moveViewTo(float xIndex, float yValue, AxisDependency axis) {
		// yValue and axis are ignored here. The library also centres the view on yValue along the
		// given axis.
		moveViewToX(xIndex);
	}

	public int getLowestVisibleXIndex() {
		int count = xCount();
		return (int) clampedLow(count, visibleCount(count));
	}

	public int getHighestVisibleXIndex() {
		int count = xCount();
		int visible = visibleCount(count);
		return Math.min(count - 1, (int) Math.ceil(clampedLow(count, visible)) + visible - 1);
	}

	private int xCount() {
		if (data == null) {
			return 0;
		}
		int count = data.getXValCount();
		for (DataSet<?> set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				count = Math.max(count, e.getXIndex() + 1);
			}
		}
		return count;
	}

	private int visibleCount(int count) {
		if (maxVisibleX > 0 && maxVisibleX < count) {
			return Math.max(1, (int) Math.ceil(maxVisibleX));
		}
		return Math.max(1, count);
	}

	private float clampedLow(int count, int visible) {
		return Math.max(0, Math.min(lowX, count - visible));
	}

	@Override
	protected void drawContent(Canvas canvas, RectF area) {
		int count = Math.max(1, xCount());
		int visible = visibleCount(count);
		drawnLow = clampedLow(count, visible);
		leftRange = range(axisLeft);
		rightRange = range(axisRight);
		float leftW = labelWidth(axisLeft, leftRange);
		float rightW = labelWidth(axisRight, rightRange);
		float bottomH = 0;
		if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
			textPaint.setTextSize(dp(xAxis.getTextSize()));
			bottomH = textPaint.getFontSpacing() + dp(2);
		}
		plot.set(area.left + leftW, area.top + dp(6), area.right - rightW, area.bottom - bottomH);
		if (plot.width() <= 0 || plot.height() <= 0) {
			slotW = 0;
			return;
		}
		slotW = plot.width() / visible;
		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(plot, paint);
		}
		drawYAxis(canvas, axisLeft, leftRange, true);
		drawYAxis(canvas, axisRight, rightRange, false);
		drawXAxis(canvas, count, visible);
		canvas.save();
		canvas.clipRect(plot.left, area.top, plot.right, plot.bottom);
		drawBars(canvas);
		drawLines(canvas);
		canvas.restore();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp(1));
		paint.setPathEffect(null);
		paint.setColor(Color.GRAY);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		if (axisLeft.isEnabled()) {
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		}
		if (axisRight.isEnabled()) {
			canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
		}
	}

	/** The axis range for the sets that depend on the axis (on all sets when none does). */
	private float[] range(YAxis axis) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int pass = 0; pass < 2 && min > max; pass++) {
			for (DataSet<?> set : data.getDataSets()) {
				if (pass == 0 && set.getAxisDependency() != axis.getAxisDependency()) {
					continue;
				}
				for (Entry e : set.getYVals()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
				}
			}
		}
		if (min > max) {
			min = 0;
			max = 0;
		}
		return axis.computeRange(min, max);
	}

	private float labelWidth(YAxis axis, float[] range) {
		if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
			return 0;
		}
		textPaint.setTextSize(dp(axis.getTextSize()));
		float w = Math.max(textPaint.measureText(format(axis.getValueFormatter(), range[0])),
				textPaint.measureText(format(axis.getValueFormatter(), range[1])));
		return w + dp(5);
	}

	private float px(int xIndex) {
		return plot.left + (xIndex - drawnLow + 0.5f) * slotW;
	}

	private float py(float value, float[] range) {
		return plot.bottom - (value - range[0]) / (range[1] - range[0]) * plot.height();
	}

	private float[] rangeOf(DataSet<?> set) {
		return set.getAxisDependency() == AxisDependency.RIGHT ? rightRange : leftRange;
	}

	private float baseline(float[] range) {
		return py(Math.max(range[0], Math.min(0f, range[1])), range);
	}

	private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
		if (!axis.isEnabled()) {
			return;
		}
		int n = Math.max(2, axis.getLabelCount());
		float[] dash = axis.getGridDash();
		textPaint.setTextSize(dp(axis.getTextSize()));
		textPaint.setColor(axis.getTextColor());
		textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
		for (int i = 0; i < n; i++) {
			float value = range[0] + i * (range[1] - range[0]) / (n - 1);
			float y = py(value, range);
			if (axis.isDrawGridLinesEnabled()) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(1);
				paint.setColor(Color.LTGRAY);
				paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] { dash[0], dash[1] }, dash[2]));
				canvas.drawLine(plot.left, y, plot.right, y, paint);
				paint.setPathEffect(null);
			}
			if (axis.isDrawLabelsEnabled()) {
				float x = left ? plot.left - dp(3) : plot.right + dp(3);
				canvas.drawText(format(axis.getValueFormatter(), value), x, textBaseline(y), textPaint);
			}
		}
	}

	private void drawXAxis(Canvas canvas, int count, int visible) {
		List<String> labels = data.getXVals();
		int first = (int) Math.floor(drawnLow);
		int last = Math.min(count - 1, (int) Math.ceil(drawnLow + visible));
		textPaint.setTextSize(dp(xAxis.getTextSize()));
		textPaint.setColor(xAxis.getTextColor());
		textPaint.setTextAlign(Paint.Align.CENTER);
		float widest = 0;
		for (int i = first; i <= last && i < labels.size(); i++) {
			widest = Math.max(widest, textPaint.measureText(String.valueOf(labels.get(i))));
		}
		float needed = widest + xAxis.getSpaceBetweenLabels() * textPaint.measureText("0");
		int step = Math.max(1, (int) Math.ceil(needed / slotW));
		for (int i = first; i <= last; i++) {
			float x = px(i);
			if (x < plot.left || x > plot.right) {
				continue;
			}
			if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(1);
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, plot.top, x, plot.bottom, paint);
			}
			if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && i % step == 0 && i < labels.size()
					&& labels.get(i) != null) {
				canvas.drawText(labels.get(i), x, plot.bottom + dp(2) - textPaint.ascent(), textPaint);
			}
		}
	}

	private void drawBars(Canvas canvas) {
		List<BarDataSet> bars = new ArrayList<BarDataSet>();
		for (DataSet<?> set : data.getDataSets()) {
			if (set instanceof BarDataSet) {
				bars.add((BarDataSet) set);
			}
		}
		float groupW = slotW * 0.8f;
		float barW = bars.isEmpty() ? 0 : groupW / bars.size();
		for (int k = 0; k < bars.size(); k++) {
			BarDataSet set = bars.get(k);
			float[] range = rangeOf(set);
			float base = baseline(range);
			List<? extends Entry> entries = set.getYVals();
			for (int j = 0; j < entries.size(); j++) {
				Entry e = entries.get(j);
				float left = px(e.getXIndex()) - groupW / 2 + k * barW;
				if (left + barW < plot.left || left > plot.right) {
					continue;
				}
				paint.setStyle(Paint.Style.FILL);
				if (drawBarShadow) {
					paint.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(left, plot.top, left + barW, plot.bottom, paint);
				}
				float y = py(e.getVal(), range);
				paint.setColor(set.getColor(j));
				canvas.drawRect(left + barW * 0.05f, Math.min(y, base), left + barW * 0.95f, Math.max(y, base),
						paint);
				if (set.isDrawValuesEnabled()) {
					textPaint.setTextSize(dp(set.getValueTextSize()));
					textPaint.setColor(set.getValueTextColor());
					textPaint.setTextAlign(Paint.Align.CENTER);
					float top = Math.min(y, base);
					float bottom = Math.max(y, base);
					float ty;
					if (e.getVal() >= 0) {
						ty = drawValueAboveBar ? top - dp(3) : top + dp(3) - textPaint.ascent();
					} else {
						ty = drawValueAboveBar ? bottom + dp(3) - textPaint.ascent() : bottom - dp(3);
					}
					canvas.drawText(format(set.getValueFormatter(), e.getVal()), left + barW / 2, ty, textPaint);
				}
			}
		}
	}

	private void drawLines(Canvas canvas) {
		for (DataSet<?> s : data.getDataSets()) {
			if (!(s instanceof LineDataSet) || s.getEntryCount() == 0) {
				continue;
			}
			LineDataSet set = (LineDataSet) s;
			float[] range = rangeOf(set);
			List<Entry> entries = set.getYVals();
			Path line = new Path();
			for (int j = 0; j < entries.size(); j++) {
				Entry e = entries.get(j);
				if (j == 0) {
					line.moveTo(px(e.getXIndex()), py(e.getVal(), range));
				} else {
					line.lineTo(px(e.getXIndex()), py(e.getVal(), range));
				}
			}
			if (set.isDrawFilledEnabled()) {
				Path fill = new Path(line);
				float base = baseline(range);
				fill.lineTo(px(entries.get(entries.size() - 1).getXIndex()), base);
				fill.lineTo(px(entries.get(0).getXIndex()), base);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getFillColor());
				paint.setAlpha(set.getFillAlpha());
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(set.getLineWidth()));
			paint.setColor(set.getColor());
			canvas.drawPath(line, paint);
			textPaint.setTextSize(dp(set.getValueTextSize()));
			textPaint.setColor(set.getValueTextColor());
			textPaint.setTextAlign(Paint.Align.CENTER);
			float radius = dp(set.getCircleSize());
			for (Entry e : entries) {
				float x = px(e.getXIndex());
				if (x < plot.left - radius || x > plot.right + radius) {
					continue;
				}
				float y = py(e.getVal(), range);
				if (set.isDrawCirclesEnabled() && radius > 0) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(set.getCircleColor());
					canvas.drawCircle(x, y, radius, paint);
					if (set.isDrawCircleHoleEnabled()) {
						paint.setColor(Color.WHITE);
						canvas.drawCircle(x, y, radius / 2, paint);
					}
				}
				if (set.isDrawValuesEnabled()) {
					canvas.drawText(format(set.getValueFormatter(), e.getVal()), x, y - radius - dp(3), textPaint);
				}
			}
		}
	}

	/** A horizontal drag moves the shown x range (when touch and drag are on). */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a horizontal drag is handled here. Taps highlight nothing, and there is no fling,
		// double-tap zoom or pinch zoom, unlike the library's touch handling.
		if (!isTouchEnabled() || !dragEnabled || slotW <= 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			lowX = drawnLow - (event.getX() - lastTouchX) / slotW;
			lastTouchX = event.getX();
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
