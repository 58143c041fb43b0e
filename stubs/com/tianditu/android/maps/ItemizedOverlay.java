// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A list of markers. populate() copies the subclass's items (size() and createItem(i)) into the
 * overlay; drawing and hit-testing use that copy. A marker's bounds are relative to its item's
 * projected point (see boundCenter / boundCenterBottom).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public void populate() {
		items.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	/** Called with the index of a tapped item; true consumes the tap. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Finds the topmost item whose marker contains the tapped point and hands it to onTap(int). */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(point, null);
		Point pt = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			Drawable marker = markerOf(item);
			if (marker == null || item.getPoint() == null) {
				continue;
			}
			projection.toPixels(item.getPoint(), pt);
			Rect b = marker.getBounds();
			if (b.isEmpty()) {
				b = centerBottomRect(marker);
			}
			if (b.contains(tap.x - pt.x, tap.y - pt.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point pt = new Point();
		for (int i = 0; i < items.size(); i++) {
			int index = getIndexToDraw(i);
			if (index < 0 || index >= items.size()) {
				continue;
			}
			Item item = items.get(index);
			Drawable marker = markerOf(item);
			if (marker == null || item.getPoint() == null) {
				continue;
			}
			if (marker.getBounds().isEmpty()) {
				boundCenterBottom(marker);
			}
			mapView.getProjection().toPixels(item.getPoint(), pt);
			drawAt(canvas, marker, pt.x, pt.y, shadow);
		}
	}

	/** The item drawn in the given place of the drawing order (list order), or -1 past the end. */
	protected int getIndexToDraw(int drawingOrder) {
		return drawingOrder >= 0 && drawingOrder < size() ? drawingOrder : -1;
	}

	/** Sets the bounds so that the drawable's centre sits on the point; returns it. */
	protected static Drawable boundCenter(Drawable d) {
		int w = Math.max(d.getIntrinsicWidth(), 0);
		int h = Math.max(d.getIntrinsicHeight(), 0);
		d.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return d;
	}

	/** Sets the bounds so that the drawable's bottom centre sits on the point; returns it. */
	protected static Drawable boundCenterBottom(Drawable d) {
		d.setBounds(centerBottomRect(d));
		return d;
	}

	private static Rect centerBottomRect(Drawable d) {
		int w = Math.max(d.getIntrinsicWidth(), 0);
		int h = Math.max(d.getIntrinsicHeight(), 0);
		return new Rect(-w / 2, -h, w - w / 2, 0);
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}
}
