/*
 * Uses the same stacked pie drawing as PieView, but slice sizes are doubles, so slices keep
 * fractional degrees, and no percentage labels are drawn. The oval starts at 22 and leaves a
 * 100-pixel bottom margin, so height 600 puts the top oval from 2 to 480. A lift-up touch is
 * stored and triggers a redraw that finds the slice under the point and writes its datas value
 * there. The flag is never cleared, so every later redraw repeats that label until another touch
 * moves it.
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

public class PieView1 extends ViewBase {

	float x = 0, y = 0;// 触屏点的X Y坐标
	float centerX = 0, centerY = 0;// 扇形中心点
	int areaX = 1, areaY = 22;// 扇形外，矩形的左上顶点坐标

	int areaWidth = 0, areaBottom = 0;// 扇形外，矩形的大小
	/**
	 * Defaults to false and is set only by onTouchEvent.
	 */
	private boolean isTouched;// 标识触屏状态
	private int thickness = 20;// 扇形的厚度
	double[] percent;// 扇形的比例数组（和值等于360）
	int[] colors;// 饼图内圈弧线颜色数组
	int[] shade_colors;// 饼图阴影部分颜色数组
	int[] values;
	private Context context;
	String cityId;// 城市代码

	public String code = null;
	public String year = null;
	/**
	 * Starts empty; setList must supply one value per slice before a touch lands on a slice, since
	 * onDraw indexes it by slice.
	 */
	private double[] datas = {};
	public String cityName;



	public PieView1(Context context, int[] colors, int[] shade_colors,
			double[] percent, int[] values, String cityId) {
		super(context);
		this.colors = colors;
		this.shade_colors = shade_colors;
		this.context = context;
		this.values = values;
		this.cityId = cityId;
		this.percent = percent;
	}

	public void setList(double[] datas, String code, String year) {
		this.datas = datas;
		this.code = code;
		this.year = year;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("要画了");
		Log.e("height", Integer.toString(height));
		areaWidth = width - 2;
		areaBottom = height - 100;

		float startAngle = 0;// 上一次的进度
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);// 设置圆内填充
		paint.setAntiAlias(true);// 抗失真
		paint.setStrokeWidth(1);// 描边宽度
		double angle = 0;// 触屏位置与0度之间的夹角
		if (percent != null) {
			// 21 layers (0..thickness), each lifted one more pixel, build the side wall in shade
			// colors.
			for (int j = 0; j <= thickness; j++) {
				startAngle = 0;
				for (int i = 0; i < percent.length; i++) {
					System.out.println("数据是几个了" + percent.length);
					paint.setColor(shade_colors[i]);// 阴影部分
					RectF rectF = new RectF(areaX, areaY - j, areaX + areaWidth,
							areaBottom - j);
					canvas.drawArc(rectF, startAngle, (float) percent[i], true, paint);
					// startAngle is a float, so start angles keep their fractions: 90.7 then 90.7 gives
					// starts 0, 90.7 and 181.4.
					startAngle += percent[i];
					System.out.println("sdsdsdsds");

				}
				if (j == thickness) {
					// The top layer is lifted 20 pixels, and its center is kept for the angle test
					// below. startAngle begins at the sum of percent here, which equals the shade
					// starts only when that sum is 360.
					RectF rectF = new RectF(areaX, areaY - 20, areaX
							+ areaWidth, areaBottom - 20);
					centerX = rectF.centerX();
					centerY = rectF.centerY();
					for (int i = 0; i < percent.length; i++) {
						paint.setColor(colors[i]);// 正常部分
						canvas.drawArc(rectF, startAngle, (float) percent[i], true,
								paint);
						startAngle += percent[i];
					}
				}
			}
			if (isTouched) {// 如果触屏
				// Converts radians to degrees by dividing by π, then shifts the result into 0..360
				// to compare with the fractional slice bounds. Points exactly on a bound, or at or
				// below areaBottom, select nothing.
				angle = Math
						.atan2(y - centerY, x - centerX)
						* 180.0
						/ Math.atan2(0.0, -1.0);
				angle = angle < 0 ? 360 + angle : angle;
				startAngle = 0;
				for (int i = 0; i < percent.length; i++) {
					if (angle > startAngle && angle < startAngle + percent[i]
							&& y < areaBottom) {
						double k_Baifenbi = (percent[i] * 100) / 360;
						paint.setTextSize(30);
						paint.setColor(Color.BLACK);
						if (x > centerX) {
							paint.setTextAlign(Align.RIGHT);
						}
						canvas.drawText(datas[i] + "", x, y, paint);
						if (code != null && year != null) {

							switch (i) {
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
	 * Consumes every event so that ACTION_UP is delivered. Only that action stores the point and
	 * redraws.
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

}
