/*
 * Simulates finger taps on a MapView for the map screens' tests. tap zooms and centres on a
 * geographic point, lets the map settle, converts the point to screen pixels and touches just
 * above it; touch sends a down and up pair at one pixel and then settles, so any reply the tap
 * triggers is processed before the caller checks.
 */
package com.dorsaza;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;

/** Taps on the map stand-in as a finger would, for the map screens' tests. */
public final class MapTouch {

	private MapTouch() {
	}

	/** Zooms in on the point and taps just above it, where a marker standing on it is drawn. */
	public static void tap(MapView map, GeoPoint point) throws InterruptedException {
		map.getController().setZoom(18);
		map.getController().setCenter(point);
		// Settling after the zoom and centre changes lets the projection below use the new view.
		LocalServer.settle();
		Point p = map.getProjection().toPixels(point, null);
		// Four pixels up lands on the body of a marker drawn standing on the point rather than on
		// its bottom edge.
		touch(map, p.x, p.y - 4);
	}

	public static void touch(MapView map, int x, int y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Same x and y with 50 ms between down and up, so the map sees a tap rather than a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		LocalServer.settle();
	}
}
