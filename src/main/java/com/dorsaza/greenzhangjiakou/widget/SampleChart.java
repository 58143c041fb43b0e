/*
 * Draws a legend: for each label, from last to first, a 60 by 40 color square with its text to the
 * right, moving up one row per entry from the bottom of the view. setdata must run before drawing,
 * with colors at least as long as strs, and setW picks the text size.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class SampleChart extends ViewBase {
	private Context context;
	private Paint paint;
	private int[] colors;
	private String[] strs;
	int areaX = 0;
	private int rowSpacing;
	private int w;

	public void setW(int w) {
		this.w = w;
	}

	public SampleChart(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
	}

	public void setdata(int[] colors, String[] strs) {
		this.colors = colors;
		this.strs = strs;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height 760 puts rows (760-160)/10-10 = 50 apart. The last entry's square then spans y
		// 420 to 460, with its text baseline at 448.
		rowSpacing = (height - 160) / 10 - 10;
		int rowY = height;
		for (int i = strs.length - 1; i >= 0; i--) {
			Rect rect = new Rect(areaX, rowY - 340, areaX + 60,
					rowY - 300);
			paint.setColor(colors[i]);
			canvas.drawRect(rect, paint);
			paint.setColor(Color.BLACK);
			// A w of 1080 gets size 28, 720 gets 22, and any other value, including the unset 0,
			// gets 16.
			if (w == 1080) {
				paint.setTextSize(28);
			} else if (w == 720) {
				paint.setTextSize(22);
			} else {
				paint.setTextSize(16);
			}
			if (strs[i].length() > 5) {
				strs[i] = strs[i];
			}
			canvas.drawText(strs[i], areaX + 65, rowY - 312, paint);
			rowY = rowY - rowSpacing;

		}
	}

}
