/*
 * Draws a gauge arc from 150 to 390 degrees, split into equal bands with one band per interval of
 * coord, then a needle and the value as text.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * AQI仪表盘：setCoord给出各等级的分界（如0,50,100,150,200,300,500），表盘按等级着色，指针指向setProgress的值
 */
public class InstrumentView extends View {

	/**
	 * Six colours; any band past the sixth reuses the last one.
	 */
	private static final int[] COLORS = { 0xFF00E400, 0xFFFFFF00, 0xFFFF7E00, 0xFFFF0000, 0xFF99004C, 0xFF7E0023 };
	private static final float START = 150, SWEEP = 240;

	private int[] coord = { 0, 50, 100, 150, 200, 300, 500 };
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public InstrumentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the given array itself, so later changes to it alter the bands at the next redraw.
	 */
	public void setCoord(int... coord) {
		this.coord = coord;
		invalidate();
	}

	/**
	 * Stores the value here and invalidates the view given as the argument; passing this view
	 * redraws it with the new value.
	 */
	public void setProgress(int progress, InstrumentView view) {
		this.progress = progress;
		view.invalidate();
	}

	/** 值在表盘上的角度：各等级等分表盘，等级内按比例 */
	private float angle(int value) {
		int bands = coord.length - 1;
		for (int i = 0; i < bands; i++) {
			// The last band also takes any value above the top bound, clamped to the band's end.
			// With the default coord, 75 lies halfway through band 1: 150 + 240 * 1.5 / 6 = 210
			// degrees; 600 gives 390, and a negative value gives 150.
			if (value <= coord[i + 1] || i == bands - 1) {
				float within = Math.min(1f, Math.max(0f, (value - coord[i]) / (float) (coord[i + 1] - coord[i])));
				return START + SWEEP * (i + within) / bands;
			}
		}
		// Reached only when coord has fewer than two entries.
		return START;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		// The arc is inset by one stroke width so the thick stroke stays inside the view, then
		// centred along the longer side.
		RectF arc = new RectF(stroke, stroke, size - stroke, size - stroke);
		arc.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		int bands = coord.length - 1;
		for (int i = 0; i < bands; i++) {
			paint.setColor(COLORS[Math.min(i, COLORS.length - 1)]);
			canvas.drawArc(arc, START + SWEEP * i / bands, SWEEP / bands, false, paint);
		}
		double needle = Math.toRadians(angle(progress));
		float cx = arc.centerX(), cy = arc.centerY(), r = arc.width() / 2 - stroke;
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(stroke / 3);
		canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(needle)), cy + (float) (r * Math.sin(needle)), paint);
		// The text keeps the needle's dark grey; the style changes to FILL because one paint is
		// shared by all the drawing steps.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 6);
		canvas.drawText(String.valueOf(progress), cx, cy + size / 4, paint);
	}
}
