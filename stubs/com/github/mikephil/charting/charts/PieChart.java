// Stand-in for MPAndroidChart (2.0.x-style API) in this project (see README): only what the project code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Slices by value, clockwise from the rotation angle, in the set's colours; each slice's label is
 * the x label of its entry's x index. The legend lists the x labels with the slice colours.
 */
public class PieChart extends Chart<PieData> {
	private boolean holeColorTransparent;
	private float transparentCircleRadius = 55f;
	private float holeRadius = 50f;
	private boolean drawSliceText = true;
	private boolean drawCenterText = true;
	private boolean drawHole = true;
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private boolean usePercentValues;
	private String centerText;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A transparent hole shows what is behind the chart, else the hole is white. */
	public void setHoleColorTransparent(boolean enabled) {
		holeColorTransparent = enabled;
	}

	/** Kept; the stand-in draws no transparent circle. */
	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	/** The hole's radius in percent of the pie's. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setDrawSliceText(boolean enabled) {
		drawSliceText = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	/** Where the first slice starts, in degrees clockwise from three o'clock. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	/** Kept; the stand-in does not turn. */
	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	/** Slice values as percent of the total. */
	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
	}

	@Override
	protected void computeLegend() {
		PieDataSet set = data == null ? null : data.getDataSetByIndex(0);
		int n = set == null ? 0 : data.getXValCount();
		int[] colors = new int[n];
		String[] labels = new String[n];
		for (int i = 0; i < n; i++) {
			colors[i] = set.getColor(i);
			labels[i] = data.getXVals().get(i);
		}
		getLegend().setComputed(colors, labels);
	}

	@Override
	protected void drawContent(Canvas canvas, RectF area) {
		PieDataSet set = data.getDataSetByIndex(0);
		List<Entry> entries = set.getYVals();
		float total = 0;
		for (Entry e : entries) {
			total += Math.abs(e.getVal());
		}
		float cx = area.centerX();
		float cy = area.centerY();
		float r = Math.min(area.width(), area.height()) / 2 - dp(2);
		if (r <= 0) {
			return;
		}
		RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
		if (total <= 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(1));
			paint.setColor(Color.LTGRAY);
			canvas.drawCircle(cx, cy, r, paint);
			return;
		}
		float inner = drawHole ? r * holeRadius / 100f : 0;
		RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
		paint.setStyle(Paint.Style.FILL);
		float angle = rotationAngle;
		for (int j = 0; j < entries.size(); j++) {
			float sweep = Math.abs(entries.get(j).getVal()) / total * 360f;
			float space = Math.min(set.getSliceSpace(), sweep / 2);
			if (sweep > 0) {
				Path p = new Path();
				if (inner > 0) {
					p.arcTo(outer, angle + space / 2, sweep - space);
					p.arcTo(hole, angle + sweep - space / 2, -(sweep - space));
				} else {
					p.moveTo(cx, cy);
					p.arcTo(outer, angle + space / 2, sweep - space);
				}
				p.close();
				paint.setColor(set.getColor(j));
				canvas.drawPath(p, paint);
			}
			angle += sweep;
		}
		if (inner > 0 && !holeColorTransparent) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, inner, paint);
		}
		textPaint.setTextSize(dp(set.getValueTextSize()));
		textPaint.setColor(set.getValueTextColor());
		textPaint.setTextAlign(Paint.Align.CENTER);
		List<String> xVals = data.getXVals();
		angle = rotationAngle;
		for (Entry e : entries) {
			float sweep = Math.abs(e.getVal()) / total * 360f;
			double mid = Math.toRadians(angle + sweep / 2);
			angle += sweep;
			if (sweep <= 0) {
				continue;
			}
			float rr = inner > 0 ? (r + inner) / 2 : r * 0.65f;
			float tx = cx + (float) (rr * Math.cos(mid));
			float ty = cy + (float) (rr * Math.sin(mid));
			if (set.isDrawValuesEnabled()) {
				// With percent values, this code bypasses the set's formatter and always appends "
				// %". The library passes the percentage to the set's formatter, which supplies any
				// sign itself.
				String value = usePercentValues ? format(null, Math.abs(e.getVal()) / total * 100f) + " %"
						: format(set.getValueFormatter(), e.getVal());
				canvas.drawText(value, tx, ty, textPaint);
				ty += textPaint.getFontSpacing();
			}
			if (drawSliceText && e.getXIndex() >= 0 && e.getXIndex() < xVals.size()) {
				canvas.drawText(xVals.get(e.getXIndex()), tx, ty, textPaint);
			}
		}
		// The centre text is drawn here only when there is a hole, and always as one line. The
		// library splits it into lines at each "\n".
		if (inner > 0 && drawCenterText && centerText != null) {
			textPaint.setColor(Color.BLACK);
			canvas.drawText(centerText, cx, textBaseline(cy), textPaint);
		}
	}
}
