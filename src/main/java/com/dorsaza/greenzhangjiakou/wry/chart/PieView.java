/*
 * Draws a raised pie chart. Shade-coloured slices are stacked thickness + 1 times, each layer 1
 * pixel higher, and the top layer is then drawn in the main colours. Each count in datas is
 * written as "N家" halfway along its slice at a point from XChartCalc. A touch that ends stores its
 * point and redraws, and onDraw then writes the count of the slice under that point at the point
 * itself. The oval spans the inherited width and height, less 2 and 100 pixels.
 */
package com.dorsaza.greenzhangjiakou.wry.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.utils.XChartCalc;

public class PieView extends ViewBase {


	public String code = null;
	public String year = null;
	public String cityName;

	int areaX = 1; // 矩形的位置
	int areaY = 22;
	int areaWidth; // 矩形的长度和宽度
	int areaHight;
	float centerX;
	float centerY;
	private int thickness = 20;
	private boolean isOntouch;

	/**
	 * Starts empty; setList must give at least one count per slice before a draw with percent set,
	 * because the top layer reads datas[j].
	 */
	private int[] datas = new int[0];
	float x;
	float y; // 记录屏幕点击位置

	int[] colors; // 扇形颜色
	int[] shade_colors; // 阴影颜色
	/**
	 * drawArc uses each entry as a sweep in degrees, so 90 draws a quarter; colors and
	 * shade_colors need an entry for each one.
	 */
	int[] percent; // 颜色所占比例
	int[] strengths;
	private Context context;
	private XChartCalc xcalc;

	String cityId;

	public PieView(Context context, int[] color, int[] shade_color,
			int[] percent, int[] strengths, String cityId) {

		super(context);

		this.colors = color;
		this.shade_colors = shade_color;
		this.context = context;
		this.strengths = strengths;
		this.cityId = cityId;
		this.percent = percent;
		xcalc = new XChartCalc();

	}

	public void setList(int[] datas) {

		this.datas = datas;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Log.e("height", Integer.toString(height));
		areaWidth = width - 2;
		areaHight = height - 100;

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL); // 设置填满
		paint.setAntiAlias(true);// 去除边缘锯齿
		paint.setStrokeWidth(1);

		if (percent == null) {
			;
		} else {

			// thickness is 20, so there are 21 passes from 0 to 20; the top layer, drawn when i
			// reaches 20, uses a fixed offset of 20 that matches that last pass.
			for (int i = 0; i <= this.thickness; i++) {

				// Reset for each layer. After the shade loop it holds the sum of percent, and the
				// top layer starts from there, which for a sum of 360 is the same start angle.
				int tempAngle = 0; // angleTemp原点，用来记录每一个区域的原点所在角度

				// 绘出阴影
				for (int j = 0; j < percent.length; j++) {
					paint.setColor(shade_colors[j]);
					RectF rectF = new RectF(areaX, areaY - i, areaX + areaWidth, areaHight - i); // RectF对象
					canvas.drawArc(rectF, tempAngle, percent[j], true, paint);

					tempAngle = tempAngle + percent[j];
					System.out.println("sdsdsdsds");
				}

				// 画顶层扇形
				if (i == this.thickness) {
					RectF rectF2 = new RectF(areaX, areaY - 20, areaX + areaWidth, areaHight - 20);

					centerX = rectF2.centerX(); // 获取扇形顶点坐标
					centerY = rectF2.centerY();

					for (int j = 0; j < percent.length; j++) {
						paint.setColor(colors[j]);
						canvas.drawArc(rectF2, tempAngle, percent[j], true, paint);
						// The label point lies at a quarter of the oval's height from its centre,
						// in the middle of the slice; for example, a 90 slice starting at 0 gives
						// 45 degrees. percent[j] / 2 is integer division.
						xcalc.CalcArcEndPointXY(centerX, centerY, (areaHight - 20 - centerY) / 2,
								percent[j] / 2 + tempAngle);

						Paint paintBlue = new Paint();
						paintBlue.setTextSize(context.getResources().getDimension(R.dimen._18dp)); // 显示文字大小
						paint.setTextSize(context.getResources()
								.getDimensionPixelOffset(R.dimen.jiemianziti_16sp));
						paintBlue.setColor(Color.BLACK);

						paint.setTextAlign(Paint.Align.RIGHT);
						
						canvas.drawText(datas[j] + "家", xcalc.getPosX(),
								xcalc.getPosY(), paintBlue);
						tempAngle = tempAngle + percent[j];
					}
				}
			}

			if (this.isOntouch) {

				// 求角度方法： Math.atan2(y, x) * 180 / Math.PI
				double d = Math.atan2(this.y - this.centerY, this.x - this.centerX) * 180 / Math.atan2(0, -1);
				if (d < 0) {
					d += 360; // 角度
				}

				int temp = 0;
				for (int i = 0; i < percent.length; i++) {
					// Both bounds are strict, so a tap exactly on a slice edge matches no slice.
					// Taps at or below areaHight show nothing.
					if (d > temp && d < temp + percent[i]) {
						if (this.y < this.areaHight) {
							int ratio = percent[i] * 100 /360;

							paint.setTextSize(context.getResources()
									.getDimensionPixelOffset(R.dimen.jiemianziti_16sp));
							paint.setColor(Color.BLACK);
							if (this.x > this.centerX) {
								paint.setTextAlign(Paint.Align.RIGHT);
							}
							try {
								// Any exception from this draw, such as a datas array shorter than
								// percent, is swallowed.
								canvas.drawText(datas[i] + "家", x, y, paint);
							} catch (Exception e) {
							}


						}

						break;
					}

					temp += percent[i];
				}

			}
		}

	}

	private void drawText(int temp, int per, int flag) {
		System.out.println("花湖交换机扩大极大");
		float r = this.centerX * 2 / 3;

		if (temp > 0 && temp < 90) {
			float y = (float) ((float) (Math.tan(temp)) * r - this.centerY);
			float x = this.centerX + r;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the end of a touch is recorded. isOntouch is never cleared, so the last tap's label
		// is drawn again on every later redraw. Returning true keeps the view receiving the rest
		// of each gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.isOntouch = true; // 点击屏幕时，才显示位置的具体数值等
			this.x = event.getX();
			this.y = event.getY();
			this.invalidate();
		}

		return true;
	}

}
