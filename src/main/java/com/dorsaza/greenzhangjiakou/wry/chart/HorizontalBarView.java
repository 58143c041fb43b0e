/*
 * Draws a horizontal bar chart described by a Config: right-aligned y labels in a left column,
 * optional axis lines, one bar per value with length proportional to value over maximum, an
 * optional value label such as "40.5%" beside each bar, and an optional white outline. Config is
 * set only by the two-argument constructor, and onMeasure and onDraw read it. yLables and
 * barColors need at least as many entries as valuse. The drawing area is chartWitdh × chartHeight
 * from the origin when both are nonzero; otherwise it is the canvas clip bounds.
 */
package com.dorsaza.greenzhangjiakou.wry.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.dorsaza.greenzhangjiakou.tools.DisplayUtils;

/**
 * 
 * @Description: 水平柱状图
 */
public class HorizontalBarView extends View {
	Rect mRect = new Rect();
	private int top;
	Paint paintXLabes = new Paint();
	Paint paintYLabes = new Paint();
	Paint barPain = new Paint();
	Paint paintbarGround = new Paint();
	TextPaint paintBarValuesText = new TextPaint();
	TextPaint paintXLabesText = new TextPaint();
	TextPaint paintYLabesText = new TextPaint();
	private int left;
	private int right;
	private int bottom;
	private Config config;

	public HorizontalBarView(Context context) {
		super(context);
	}

	/**
	 * Bar value text size is fixed here. When barValuesTextColor is -1, the text colour is set per
	 * bar in onDraw instead.
	 */
	public HorizontalBarView(Context context, Config config) {
		super(context);
		this.config = config;
		{
			barPain.setTextSize(DisplayUtils.Dp2Px(getContext(),
					config.barValuesTextSizeSp));
			paintYLabes.setColor(config.yLablesColor);
			if (config.barValuesTextColor != -1) {
				paintBarValuesText.setColor(config.barValuesTextColor);
			}
			paintBarValuesText.setTextSize(DisplayUtils.Dp2Px(getContext(),
					config.barValuesTextSizeSp));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A height spec of 0 is replaced by an exact height of the bar count × barWitdh / 0.7. For
		// example, 3 bars of 100 give 428.
		super.onMeasure(
				widthMeasureSpec,
				heightMeasureSpec == 0 ? MeasureSpec.makeMeasureSpec((int) (config.valuse.length
						* config.barWitdh / 0.7), MeasureSpec.EXACTLY) : heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both sizes must be nonzero for the fixed area to be used; if either is 0, the clip
		// bounds are used.
		if (config.chartHeight != 0 && config.chartWitdh != 0) {
			top = 0;
			left = 0;
			bottom = top + config.chartHeight;
			right = config.chartWitdh;
		} else {
			canvas.getClipBounds(mRect);
			top = mRect.top;
			left = mRect.left;
			bottom = top + mRect.height();
			right = left + mRect.width();
		}

		// Width of the widest y label; both axes and every bar start at the left margin plus this
		// width.
		int xLablesPaddingTmp = 0;
		paintYLabesText.setColor(config.yLablesTextColor);
		paintYLabesText.setTextSize(DisplayUtils.Dp2Px(getContext(),
				config.yLablesTextSizeSp));

		for (String label : config.yLables) {
			float desiredWidth = StaticLayout.getDesiredWidth(label,
					paintYLabesText);
			if (desiredWidth > xLablesPaddingTmp)
				xLablesPaddingTmp = (int) desiredWidth;
		}

		if (config.showXlables) {
			paintXLabes.setColor(config.xLablesColor);
			canvas.drawLine(left + config.margins[1] + xLablesPaddingTmp,
					bottom - config.margins[2], right - config.margins[3],
					bottom - config.margins[2], paintXLabes);
		}
		if (config.showYlables) {
			canvas.drawLine(left + config.margins[1] + xLablesPaddingTmp, top
					+ config.margins[0], left + config.margins[1]
					+ xLablesPaddingTmp, bottom - config.margins[2],
					paintYLabes);
		}
		// Height between the top and bottom margins; the bar positions below are scaled from it.
		int chartHeight = bottom - top - config.margins[0]
				- config.margins[2];
		// 60% of the height is split into length-1 steps, so bar centres run from 20% to 80%. For
		// example, a height of 500 with 3 values gives a step of 150 and centres at 100, 250 and
		// 400. A single value needs no step: its bar is centred at 20%.
		int drawBarSetup = config.valuse.length == 1 ? 0 : (int) (chartHeight * 0.6)
				/ (config.valuse.length - 1);

		// Double.MIN_VALUE is the smallest positive double, not the most negative. If every value
		// is ≤ 0, maxValue stays tiny, and the scale below is then 0, so no bar has a length.
		double maxValue = Double.MIN_VALUE;
		for (int i = 0; i < config.valuse.length; i++) {
			if (config.valuse[i] > maxValue) {
				maxValue = config.valuse[i];
			}
		}
		// The value-label width is measured on the integer part of the maximum, without the "%"
		// that is drawn later.
		float desiredWidth = 0;
		if (config.showBarValues) {
			desiredWidth = StaticLayout.getDesiredWidth(
					String.valueOf((int) maxValue), paintBarValuesText);
		}
		// Bar room is the width minus the side margins, the label column and the value-label
		// width, then cut to 90%. For example, width 600, zero margins, a 100 label column and a
		// 50 value label give 450, then 405. With a maximum of 81 the scale is 5, so a value of
		// 40.5 draws 202.5 long.
		double maxWitght = right - left - config.margins[1]
				- config.margins[3] - xLablesPaddingTmp - desiredWidth;
		maxWitght = maxWitght * 0.9;// 右侧空出10%
		barPain.setStyle(Style.FILL);
		double drawBarBIli = maxValue > Double.MIN_VALUE ? maxWitght / maxValue : 0;
		for (int i = 0; i < config.valuse.length; i++) {
			barPain.setColor(config.barColors[i]);
			// Bars start yLablesWitdh to the right of the axis.
			float leftTmp = left + config.margins[1] + xLablesPaddingTmp
					+ config.yLablesWitdh;
			// Each bar spans half of barWitdh on either side of its centre. For example, with
			// height 500, step 150, barWitdh 100 and i = 1, top is 200 and bottom is 300; the fill
			// is drawn to 310.
			float topTmp = (float) (drawBarSetup * i - config.barWitdh / 2.0 + chartHeight * .2);
			float rightTmp = (float) (left + config.margins[1]
					+ xLablesPaddingTmp + config.valuse[i] * drawBarBIli)
					+ config.yLablesWitdh;
			float bottomTmp = (float) (drawBarSetup * i + config.barWitdh / 2.0 + chartHeight * .2);
			if (config.showGround) {
				paintbarGround.setColor(Color.WHITE);
				paintbarGround.setStyle(Style.STROKE);
				paintbarGround.setStrokeWidth(2);
				// The outline is shifted 2 right and 2 up and reaches 12 below bottomTmp, which
				// wraps the fill that runs to bottomTmp + 10.
				RectF rectF = new RectF(leftTmp + 2, topTmp - 2, rightTmp + 2,
						bottomTmp + 12);
				canvas.drawRect(rectF, paintbarGround);
			}
			if (config.barValuesTextColor == -1) {
				paintBarValuesText.setColor(config.barColors[i]);
			}

			RectF rectF = new RectF(leftTmp, topTmp, rightTmp, bottomTmp + 10);
			canvas.drawRect(rectF, barPain);
			if (config.showBarValues) {
				FontMetrics fontMetrics = paintBarValuesText.getFontMetrics();
				// Puts the text baseline so the font box is centred between topTmp and bottomTmp;
				// fontMetrics.top is negative, so subtracting it moves the baseline down.
				int drawTextBottom = (int) ((bottomTmp - topTmp
						- fontMetrics.bottom + fontMetrics.top) / 2.0f + topTmp - fontMetrics.top);

				// The full double value is printed, such as 40.5 becoming "40.5%".
				canvas.drawText(String.valueOf(config.valuse[i]) + "%",
						rightTmp + 3, drawTextBottom, paintBarValuesText);
			}
			FontMetrics fm = paintYLabesText.getFontMetrics();
			int drawTextBottom = (int) ((bottomTmp - topTmp - fm.bottom + fm.top) / 2.0f
					+ topTmp - fm.top);
			// Right-aligns each label inside the label column: its x is the left margin plus the
			// widest width minus its own width.
			canvas.drawText(config.yLables[i], config.margins[1]
					+ (xLablesPaddingTmp - (int) StaticLayout.getDesiredWidth(
							config.yLables[i], paintYLabesText)),
					drawTextBottom, paintYLabesText);
		}

	}

	/**
	 * Settings read by onDraw and onMeasure; valuse, yLables and barColors are indexed together by
	 * bar.
	 */
	public static class Config {
		public int backGroudColor = Color.WHITE;
		public String[] yLables;
		public int yLablesColor = Color.BLACK;// y轴颜色
		public int xLablesColor = Color.BLACK;
		public int yLablesTextColor = Color.BLACK;// Y轴标签字色
		public int xLablesTextColor = Color.BLACK;
		public int titleTextColor = Color.BLACK;
		public String[] xLables;
		public double[] valuse;
		public double[] times;
		public int xLablesWitdh = 1;
		public int yLablesWitdh = 1;// y轴宽度
		public int yLablesTextSizeSp = 16;
		public int xLablesTextSizeSp = 16;
		public int titleTextSzieSp = 24;
		public boolean showGround;
		public int barColors[];
		public boolean isDebug;
		/**
		 * 柱子宽度
		 */
		public int barWitdh = 100;
		public int barSpacing = 0;
		/**
		 * 图表宽度，默认为0时，为剪切屏幕区域宽度
		 */
		public int chartWitdh = 0;
		/**
		 * 图表高度,默认为0时，为剪切屏幕区域高度
		 */
		public int chartHeight = 0;
		/**
		 * onDraw reads these as top, left, bottom, right.
		 */
		public int[] margins = new int[4];
		public boolean showXlables = true;
		public boolean showYlables = true;
		public boolean showBarValues = true;
		public int barValuesTextSizeSp = 12;
		/**
		 * -1 makes each value label take its bar's colour.
		 */
		public int barValuesTextColor = -1;// 柱形图数字标签颜色
	}
}
