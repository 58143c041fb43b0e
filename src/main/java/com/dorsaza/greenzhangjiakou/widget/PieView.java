/*
 * Draws a pie chart with a raised look by stacking thickness+1 copies of the slices in
 * shade_colors, each one pixel higher, then painting the top slices in colors 20 pixels up. Slice
 * sizes come from percent in whole degrees. With xuanLu set to 1, each top slice also gets a
 * rounded percentage label placed by XChartCalc. onTouchEvent stores the lift-up point and
 * triggers a redraw. onDraw then turns that point into an angle around the center it stored during
 * the same draw, and writes the matching datas entry there.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.utils.XChartCalc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PieView extends ViewBase {

	float x = 0, y = 0;// 触屏点的X Y坐标
	float centerX = 0, centerY = 0;// 扇形中心点
	/**
	 * areaY sits 42 pixels down so that the 20 one-pixel layers drawn upward still start inside
	 * the view.
	 */
	int areaX = 1, areaY = 42;// 扇形外，矩形的左上顶点坐标

	int areaWidth = 0, areaBottom = 0;// 扇形外，矩形的大小
	private boolean isTouched = false;// 标识触屏状态
	private int thickness = 20;// 扇形的厚度
	/**
	 * percent, colors and shade_colors are indexed together, so both color arrays need at least
	 * one entry per slice.
	 */
	int[] percent;// 扇形的比例数组（和值等于360）
	int[] colors;// 饼图内圈弧线颜色数组
	int[] shade_colors;// 饼图阴影部分颜色数组
	int[] values;
	private Context context;
	String cityId;// 城市代码
	int xuanLu = 0;// 0，隐藏标签，1，显示标签
	public String code = null;
	public String year = null;
	/**
	 * Starts empty; setList must supply one value per slice before a touch lands on a slice with
	 * labels off, since onDraw indexes it by slice.
	 */
	private int[] datas = {};
	public String cityName;
	private XChartCalc xcalc;// 计算标签位置

	public PieView(Context context, int[] colors, int[] shade_colors,
			int[] percent, int[] values, String cityId) {
		super(context);
		this.colors = colors;
		this.shade_colors = shade_colors;
		this.context = context;
		this.values = values;
		this.cityId = cityId;
		this.percent = percent;
		isTouched = false;
		xcalc = new XChartCalc();
	}

	/**
	 * Same as the six-argument constructor, plus xuanLu to turn the percentage labels on.
	 */
	public PieView(Context context, int[] colors, int[] shade_colors,
			int[] percent, int[] values, String cityId, int xuanLu) {
		super(context);
		this.colors = colors;
		this.shade_colors = shade_colors;
		this.context = context;
		this.values = values;
		this.cityId = cityId;
		this.percent = percent;
		this.xuanLu = xuanLu;
		isTouched = false;
		xcalc = new XChartCalc();
	}

	public void setList(int[] datas, String code, String year) {
		this.datas = datas;
		this.code = code;
		this.year = year;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		System.out.println("要画了");
		Log.e("height", Integer.toString(height));
		// areaBottom is the bottom edge of the oval; with height 800 the top layer
		// spans y 22 to 590.
		areaWidth = width - 2;
		areaBottom = height - 190;

		int startAngle = 0;// 上一次的进度
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);// 设置圆内填充
		paint.setAntiAlias(true);// 抗失真
		paint.setStrokeWidth(1);// 描边宽度
		double angle = 0;// 触屏位置与0度之间的夹角
		if (percent != null) {
			// j runs from 0 to thickness inclusive, giving 21 shade layers, each with its oval
			// moved up j pixels. Later layers overdraw earlier ones, so only the lower rim of each
			// shows and together they form a side wall.
			for (int j = 0; j <= thickness; j++) {
				startAngle = 0;
				for (int i = 0; i < percent.length; i++) {
					System.out.println("数据是几个了" + percent.length);
					paint.setColor(shade_colors[i]);// 阴影部分
					RectF rectF = new RectF(areaX, areaY - j, areaX + areaWidth,
							areaBottom - j);
					canvas.drawArc(rectF, startAngle, percent[i], true, paint);
					startAngle += percent[i];
					System.out.println("sdsdsdsds");

				}
				// startAngle already holds the sum of percent here, so the top slices start where the
				// shade slices did only when that sum is a full turn of 360.
				if (j == thickness) {
					// The top oval uses a fixed 20-pixel lift, the same as thickness at its
					// current value. Its center is kept for the touch test that follows.
					RectF rectF = new RectF(areaX, areaY - 20, areaX
							+ areaWidth, areaBottom - 20);
					centerX = rectF.centerX();
					centerY = rectF.centerY();
					for (int i = 0; i < percent.length; i++) {
						paint.setColor(colors[i]);// 正常部分
						canvas.drawArc(rectF, startAngle, percent[i], true, paint);
						if (xuanLu == 1) {
							// The label radius is half the vertical semi-axis. Height 800 gives an
							// oval from 22 to 590, so centerY is 306 and the radius is (590-306)/2
							// = 142, measured at the slice's mid-angle.
							xcalc.CalcArcEndPointXY(
									centerX,
									centerY,
									(areaBottom - 20 - centerY) / 2,
									startAngle + percent[i] / 2);
							Paint paintBlue = new Paint();
							paintBlue.setTextSize(context.getResources()
									.getDimension(R.dimen._18dp));
							paintBlue.setColor(Color.BLACK);
							paintBlue.setTextAlign(Align.RIGHT);
							// 90 degrees gives 25.0 and shows 25%, 45 degrees gives 12.5, which
							// rounds half up to 13%, and 1 degree gives 0.28, which rounds to 0
							// and draws no label.
							Double percentValue = (double) (percent[i] * 100f / 360f);
							System.out.println(percentValue);
							double roundedPercent = new BigDecimal(percentValue).setScale(0,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							if ((int) Math.floor(roundedPercent) != 0) {
								canvas.drawText(
										(int) Math.floor(roundedPercent) + "%",
										xcalc.getPosX(), xcalc.getPosY(),
										paintBlue);

							}
						}
						startAngle += percent[i];
					}
				}
			}
			if (isTouched) {// 如果触屏
				// atan2 gives radians in -π..π and atan2(0,-1) is π, so this converts to degrees.
				// With screen y pointing down, a touch straight below the center yields 90,
				// matching drawArc's clockwise angles.
				angle = Math
						.atan2(y - centerY, x - centerX)
						* 180.0
						/ Math.atan2(0.0, -1.0);
				// -90 becomes 270, so angles fall in 0..360 like the slice starts.
				angle = angle < 0 ? 360 + angle : angle;
				startAngle = 0;

				for (int i = 0; i < percent.length; i++) {
					// Strict bounds, so a touch exactly on a slice edge selects nothing; y <
					// areaBottom ignores touches below the oval.
					if (angle > startAngle && angle < startAngle + percent[i]
							&& y < areaBottom) {
						int k_Baifenbi = (percent[i] * 100) / 360;
						paint.setTextSize(30);
						paint.setColor(Color.BLACK);
						// Right alignment on the right half makes the text end at the touch point,
						// so it runs back toward the center.
						if (x > centerX) {
							paint.setTextAlign(Align.RIGHT);
						}
						// The raw value is shown only when percentage labels are off.
						if (xuanLu != 1) {
							canvas.drawText(datas[i] + "", x, y, paint);
						}

						if (code != null && year != null) {

							// For slices 0 and 1, with code and year set, the flag is cleared, so
							// later redraws skip the hit test until the next touch. Other slices
							// keep redrawing their value on every redraw.
							switch (i) {
							case 0:

								isTouched = false;
								break;
							case 1:

								isTouched = false;
								break;
							default:
								break;
							}
						}
						break;
					}
					startAngle += percent[i];
				}
			}
		} else {
			System.out.println("美化吗");
		}
	}

	private void drawText(int temp, int per, int flag) {
		System.out.println("花湖交换机扩大极大");
		float R = (centerX * 2) / 3;
		if (temp > 0 && temp < 90) {
			int y = (int) (Math.tan(temp) * R - centerY);
			int x = (int) (centerX + R);

		}
	}

	/**
	 * Returning true for every event keeps the gesture coming to this view, so its ACTION_UP
	 * arrives. Only that action records the point and requests a redraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isTouched = true;
			x = event.getX();
			y = event.getY();
			invalidate();
		}
		return true;
	}

	/**
	 * Rounds half up to digit decimals, then formats with at least one integer digit and exactly
	 * digit decimals, using the default locale's separator. For example, (3.14159, 2) gives "3.14"
	 * and (2.5, 0) gives "3". new BigDecimal(double) keeps the exact binary value, so 2.675 with 2
	 * digits gives "2.67".
	 */
	public static String changeNumberType(double convert, int digit) {
		BigDecimal dec = new BigDecimal(convert);
		dec = dec.setScale(digit, RoundingMode.HALF_UP);

		String strFormatRest = "";
		for (int i = 0; i < digit; i++) {
			strFormatRest += "0";
		}

		DecimalFormat decFormat;
		if (strFormatRest.length() > 0) {
			decFormat = new DecimalFormat("##0." + strFormatRest);
		} else {
			decFormat = new DecimalFormat("##0");
		}

		return decFormat.format(dec);
	}

}
