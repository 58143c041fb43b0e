// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.graphics.Point;

/**
 * Equirectangular projection around the map's current centre: the centre sits in the middle of
 * the view, and one degree (of latitude or longitude) is 256 * 2^zoom / 360 dp.
 */
public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/** Fills out (or a new Point when out is null) with the view pixel of the point. */
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getMapCenter();
		double s = mapView.pixelsPerDegree();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * s);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) / 1E6 * s);
		return out;
	}

	/** The point under the view pixel (x, y). */
	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		double s = mapView.pixelsPerDegree();
		double lon = c.getLongitudeE6() / 1E6 + (x - mapView.getWidth() / 2.0) / s;
		double lat = c.getLatitudeE6() / 1E6 - (y - mapView.getHeight() / 2.0) / s;
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}
}
