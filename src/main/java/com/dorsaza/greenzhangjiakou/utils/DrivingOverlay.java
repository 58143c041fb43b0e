/*
 * An overlay that strokes a polyline through GeoPoints in one colour and can label one middle
 * point with text. On each draw the points are projected to pixels, joined into a path and
 * stroked, and then, if isDrawText is set, the label is drawn just above the chosen point.
 */
package com.dorsaza.greenzhangjiakou.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.Projection;

/**
 * 行车路线绘制
 */
public class DrivingOverlay extends Overlay {
	/**
	 * 点串集合
	 */
	private GeoPoint[] points;
	/**
	 * Parsed with Color.parseColor on every draw, so it must be a form that method accepts, such
	 * as "#FF0000"; otherwise drawing throws IllegalArgumentException.
	 */
	private String color;
	private int lineWidth;
	private boolean isDrawText = false;
	private String drawText = "";

	public DrivingOverlay(GeoPoint[] points, String color,int lineWidth, String drawText,boolean isDrawText) {
		super();
		this.points = points;
		this.color = color;
		this.lineWidth=lineWidth;
		this.isDrawText = isDrawText;
		this.drawText = drawText;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		if (points != null && points.length > 0) {
			drawPath(canvas, mapView.getProjection(), color,points, lineWidth);

			// Both branches equal integer division n / 2: 4 points give index 2, and 5 points also
			// give index 2.
			int pointNumber = 0;
			if (points != null && points.length > 0 && isDrawText) {
				if (points.length % 2 == 0) {
					pointNumber = points.length / 2;
				} else {
					pointNumber = (points.length - 1) / 2;
				}

				// The text is 50 px in size, and its baseline is 5 px above the projected point.
				this.drawText(canvas, mapView.getProjection(), 50, points[pointNumber], drawText, -5.0f);
			}
		}
	}

	/**
	 * 进行画线操作
	 * 
	 * @param canvas
	 * @param projection
	 *            投影坐标转换
	 * @param color
	 *            线的颜色
	 * @param pointsGeo
	 *            点坐标数组
	 * @param lineWidth
	 *            线宽
	 */
	private void drawPath(Canvas canvas, Projection projection,String color, GeoPoint[] pointsGeo, int lineWidth) {
		if (pointsGeo != null && pointsGeo.length > 0) {
			Point[] pointScr = convertPoints(projection, pointsGeo);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(lineWidth);
			// All three gradient stops use the same colour, so the shader paints a solid line of
			// that colour.
			Shader shader = new LinearGradient(0, 0, 100, 100, new int[]{
					Color.parseColor(color), Color.parseColor(color), Color.parseColor(color) }, null, Shader.TileMode.REPEAT);
			paint.setColor(Color.parseColor(color));
			paint.setStyle(Paint.Style.STROKE);
			paint.setShader(shader);
			
			
			Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint1.setAntiAlias(true);
			paint1.setStyle(Paint.Style.STROKE);
			paint1.setStrokeWidth(9.0f);
			paint1.setColor(Color.BLACK);
			Path vPath = new Path();
			// With a single point the path holds only a moveTo, so nothing visible is stroked.
			vPath.moveTo(pointScr[0].x, pointScr[0].y);
			for (int i = 1; i < pointScr.length; i++) {
				vPath.lineTo(pointScr[i].x, pointScr[i].y);
			}
			canvas.drawPath(vPath, paint);
			vPath.reset();
			
		}
	}

	/**
	 * 将地图坐标点转换成屏幕上的像素点
	 * 
	 * @param projection
	 *            投影坐标转换
	 */
	private Point[] convertPoints(Projection projection, GeoPoint[] ptsRet) {
		// The pixel array keeps the same length and order as the GeoPoints, so index i still names
		// the same vertex.
		Point[] pointScr = new Point[ptsRet.length];
		for (int i = 0; i < pointScr.length; i++) {
			pointScr[i] = projection.toPixels(ptsRet[i], null);
		}
		return pointScr;
	}

	private void drawText(Canvas canvas, Projection projection, int textSize, GeoPoint pointGeo, String text, float offsetY) {
		Point pixelPoint = projection.toPixels(pointGeo, null);
		drawText(canvas, text, textSize, pixelPoint.x, pixelPoint.y, offsetY);
	}

	/**
	 * The paint uses the default left alignment, so the label starts at x rather than being
	 * centred on it.
	 */
	private void drawText(Canvas canvas, String str, int size, float x, float y, float offsetY) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTextSize(size);
		canvas.drawText(str, x, y + offsetY, paint);
	}

}
