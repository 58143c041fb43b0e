// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

/**
 * Shows the last location handed to onLocationChanged: the given marker centred on it, or a blue
 * dot when the marker is null. Nothing is drawn before the first location.
 */
public class MylocationOverlay extends Overlay {
	private final MapView mapView;
	private final Drawable marker;
	private final float density;
	private GeoPoint myLocation;

	public MylocationOverlay(Context context, MapView mapView, Drawable marker) {
		this.mapView = mapView;
		this.marker = marker;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public void onLocationChanged(Location location) {
		if (location == null) {
			return;
		}
		myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1E6),
				(int) Math.round(location.getLongitude() * 1E6));
		if (mapView != null) {
			mapView.postInvalidate();
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || myLocation == null) {
			return;
		}
		Point pt = mapView.getProjection().toPixels(myLocation, null);
		if (marker != null) {
			ItemizedOverlay.boundCenter(marker);
			drawAt(canvas, marker, pt.x, pt.y, false);
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(pt.x, pt.y, 8 * density, paint);
		paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		canvas.drawCircle(pt.x, pt.y, 6 * density, paint);
	}
}
