/*
 * An overlay that draws the icon_my drawable at one GeoPoint, with the icon's bottom centre on
 * that point. setMyLocation swaps the point, and the next draw uses it. The drawable is fetched
 * from resources on every draw.
 */
package com.dorsaza.greenzhangjiakou.tianditu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.dorsaza.greenzhangjiakou.R;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;

public class MyLocationOver extends Overlay{
	private Context context;
	private GeoPoint myLocation;
	public MyLocationOver(Context context, GeoPoint myLocation) {
		super();
		this.context = context;
		this.myLocation = myLocation;
	}
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Drawable marker= context.getResources().getDrawable(R.drawable.icon_my);
		// Worked example: a point projected to (200, 300) with a 40x60 icon gives bounds 180, 240,
		// 220, 300, so the icon sits above the point.
		Point screenPts = mapView.getProjection().toPixels(myLocation, null);
		// 设置气泡位置
		marker.setBounds(
				screenPts.x - marker.getIntrinsicWidth() / 2,
				screenPts.y - marker.getIntrinsicHeight(),
				screenPts.x + marker.getIntrinsicWidth() / 2, 
				screenPts.y);
		//绘制气泡
		marker.draw(canvas);
	}
	public GeoPoint getMyLocation() {
		return myLocation;
	}
	public void setMyLocation(GeoPoint myLocation) {
		this.myLocation = myLocation;
	}
}
