// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Something drawn over the map. MapView draws its overlays in list order and offers a tap to them
 * from the last (topmost) down, stopping at the first that returns true.
 */
public abstract class Overlay {

	public Overlay() {
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/**
	 * Draws the drawable with its bounds taken relative to (x, y). Nothing is drawn for the
	 * shadow pass.
	 */
	protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
		if (shadow || drawable == null) {
			return;
		}
		canvas.save();
		canvas.translate(x, y);
		drawable.draw(canvas);
		canvas.restore();
	}
}
