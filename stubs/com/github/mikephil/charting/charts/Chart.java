// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * A chart: a view (a ViewGroup, as the library's is) that keeps the data and settings it is given
 * and draws them plainly: the no-data text while there is nothing to show, else the chart, the
 * description at the bottom right and the legend. Sizes given by callers are dp.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
	protected T data;
	/**
	 * The description starts empty here, so none is drawn until one is set. The library starts it
	 * as the text "Description".
	 */
	private String description = "";
	private float descriptionTextSize = 9f;
	private String noDataText = "No chart data available.";
	private String noDataTextDescription;
	private boolean highlightEnabled = true;
	private boolean touchEnabled = true;
	private final Legend legend = new Legend();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setData(T data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public T getData() {
		return data;
	}

	/** Removes the data sets (the x labels stay), so the no-data text shows. */
	public void clearValues() {
		if (data != null) {
			data.clearValues();
		}
		notifyDataSetChanged();
	}

	/** Takes in changes made to the data (legend entries) and redraws. */
	public void notifyDataSetChanged() {
		// This also redraws. With the library, a caller has to call invalidate() after
		// notifyDataSetChanged for the change to show.
		computeLegend();
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setDescriptionTextSize(float size) {
		// The size is kept as given. The library clamps it to between 6 and 16 dp.
		descriptionTextSize = size;
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	public String getNoDataText() {
		return noDataText;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	/** Kept; the stand-in highlights nothing. */
	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public boolean isHighlightEnabled() {
		return highlightEnabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public Legend getLegend() {
		return legend;
	}

	/** One legend entry per data set: its first colour and its label. */
	protected void computeLegend() {
		int n = data == null ? 0 : data.getDataSetCount();
		int[] colors = new int[n];
		String[] labels = new String[n];
		for (int i = 0; i < n; i++) {
			DataSet<?> set = data.getDataSetByIndex(i);
			colors[i] = set.getColor();
			labels[i] = set.getLabel();
		}
		legend.setComputed(colors, labels);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float pad = dp(4);
		RectF area = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
		if (data == null || data.getYValCount() == 0) {
			textPaint.setColor(Color.rgb(247, 189, 51));
			textPaint.setTextSize(dp(12));
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText == null ? "" : noDataText, area.centerX(), area.centerY(), textPaint);
			if (!TextUtils.isEmpty(noDataTextDescription)) {
				canvas.drawText(noDataTextDescription, area.centerX(),
						area.centerY() + textPaint.getFontSpacing(), textPaint);
			}
			return;
		}
		if (!TextUtils.isEmpty(description)) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(dp(descriptionTextSize));
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, area.right, area.bottom - textPaint.descent(), textPaint);
			area.bottom -= textPaint.getFontSpacing() + dp(2);
		}
		if (legend.isEnabled()) {
			area = drawLegend(canvas, area);
		}
		drawContent(canvas, area);
	}

	/** Draws the chart itself into what is left of the view. */
	protected abstract void drawContent(Canvas canvas, RectF area);

	/** Draws the legend at its place and returns the area left for the chart. */
	private RectF drawLegend(Canvas canvas, RectF area) {
		int[] colors = legend.getColors();
		String[] labels = legend.getLabels();
		int n = Math.min(colors.length, labels.length);
		if (n == 0) {
			return area;
		}
		textPaint.setTextSize(dp(legend.getTextSize()));
		textPaint.setColor(legend.getTextColor());
		textPaint.setTextAlign(Paint.Align.LEFT);
		float form = dp(legend.getFormSize());
		float lineH = Math.max(form, textPaint.getFontSpacing());
		float xSpace = dp(legend.getXEntrySpace());
		float ySpace = dp(legend.getYEntrySpace());
		if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
			float w = 0;
			for (int i = 0; i < n; i++) {
				w = Math.max(w, entryWidth(form, labels[i]));
			}
			float left = area.right - w;
			float y = area.centerY() - (n * lineH + (n - 1) * ySpace) / 2;
			for (int i = 0; i < n; i++) {
				drawLegendEntry(canvas, left, y, form, lineH, colors[i], labels[i]);
				y += lineH + ySpace;
			}
			return new RectF(area.left, area.top, left - dp(legend.getXOffset()), area.bottom);
		}
		int rows = 1;
		float x = area.left;
		for (int i = 0; i < n; i++) {
			float w = entryWidth(form, labels[i]);
			if (x > area.left && x + w > area.right) {
				rows++;
				x = area.left;
			}
			x += w + xSpace;
		}
		float top = area.bottom - rows * lineH - (rows - 1) * ySpace;
		x = area.left;
		float y = top;
		for (int i = 0; i < n; i++) {
			float w = entryWidth(form, labels[i]);
			if (x > area.left && x + w > area.right) {
				x = area.left;
				y += lineH + ySpace;
			}
			drawLegendEntry(canvas, x, y, form, lineH, colors[i], labels[i]);
			x += w + xSpace;
		}
		return new RectF(area.left, area.top, area.right, top - dp(4));
	}

	private float entryWidth(float form, String label) {
		return TextUtils.isEmpty(label) ? form : form + dp(3) + textPaint.measureText(label);
	}

	private void drawLegendEntry(Canvas canvas, float x, float y, float form, float lineH, int color,
			String label) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float top = y + (lineH - form) / 2;
		canvas.drawRect(x, top, x + form, top + form, paint);
		if (!TextUtils.isEmpty(label)) {
			canvas.drawText(label, x + form + dp(3), textBaseline(y + lineH / 2), textPaint);
		}
	}

	/** The baseline that centres textPaint's text on the given y. */
	protected float textBaseline(float centerY) {
		return centerY - (textPaint.ascent() + textPaint.descent()) / 2;
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/** The text of a value: the formatter's, or the value with up to two decimals. */
	protected static String format(ValueFormatter formatter, float value) {
		if (formatter != null) {
			return formatter.getFormattedValue(value);
		}
		return new DecimalFormat("0.##").format(value);
	}
}
