/*
 * Draws a color legend in which each string in strs gets a 60-by-40 swatch in the matching color,
 * with its text to the right. Rows stack upward from the bottom of the view in reverse array
 * order. setdata must run before the first draw, and colors needs at least as many entries as
 * strs.
 */
package com.dorsaza.greenzhangjiakou.wry.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class SampleChart  extends ViewBase{
	private Paint paint;
	private int[] colors;
	private String[] strs;
	private int temp;
	private int w;
	private Context context;
	public void setW(int w)
	{
		this.w=w;
	}
	public void setdata(int[] colors,String[] strs)
	{
		this.colors=colors;
		this.strs=strs;
	}
	public SampleChart(Context context) {
		super(context);
		this.context=context;
		paint=new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Row step is derived from the height inherited from ViewBase: a height of 1160 gives
		// (1160-160)/10-10 = 90 pixels between rows, and the first swatch sits 260 pixels above
		// the bottom.
		temp=(height-160)/10-10;
		Rect rect;
		int tempY=height;
		for (int i = strs.length-1; i >=0 ; i--) 
		{
			rect=new Rect(0, tempY-260, 60, tempY-220);
			paint.setColor(colors[i]);
			canvas.drawRect(rect, paint);
			paint.setColor(Color.BLACK);
			// 按屏幕宽度选择字号
			if(w==1080)paint.setTextSize(28);
			else if(w==720)paint.setTextSize(22);
			else paint.setTextSize(16);
			canvas.drawText(strs[i], 65, tempY-232, paint);
			tempY-=temp;

		}
	}

}
