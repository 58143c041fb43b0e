// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: a plain background by map type (1 image, 2 vector, 3 terrain), the
 * overlays on top in list order, then the child views, each placed at its GeoPoint. A drag moves
 * the centre, a tap goes to the overlays, and the built-in zoom controls are two buttons drawn at
 * the bottom right. See Projection for the scale.
 */
public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 18;

	/** Application context of the last MapView made; TGeoDecode uses it when it has no other. */
	static Context appContext;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final int touchSlop;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 10;
	private int mapType = 2;
	private boolean zoomControls;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		appContext = context.getApplicationContext();
	}

	/**
	 * The key is ignored in this stub and nothing is checked or sent, unlike the SDK, which needs
	 * a valid key before it loads map data.
	 */
	public MapView(Context context, String apiKey) {
		this(context, (AttributeSet) null);
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
		invalidate();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("tianditu.mapview.lat", center.getLatitudeE6());
		outState.putInt("tianditu.mapview.lon", center.getLongitudeE6());
		outState.putInt("tianditu.mapview.zoom", zoom);
		outState.putInt("tianditu.mapview.type", mapType);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state == null || !state.containsKey("tianditu.mapview.zoom")) {
			return;
		}
		moveTo(new GeoPoint(state.getInt("tianditu.mapview.lat"), state.getInt("tianditu.mapview.lon")));
		zoomTo(state.getInt("tianditu.mapview.zoom"));
		setMapType(state.getInt("tianditu.mapview.type"));
	}

	void moveTo(GeoPoint point) {
		if (point == null) {
			return;
		}
		int lat = Math.max(-90000000, Math.min(90000000, point.getLatitudeE6()));
		center = new GeoPoint(lat, point.getLongitudeE6());
		requestLayout();
		invalidate();
	}

	void zoomTo(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
	}

	double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom) * density / 360.0;
	}

	// ---- child views, placed at their points ----

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		/** Where the view is anchored; null is the map's top left corner. */
		public GeoPoint point;
		/** Which part of the view sits on the anchor, as Gravity flags. */
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, LayoutParams.TOP_LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, LayoutParams.TOP_LEFT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point anchor = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (lp.point != null) {
				projection.toPixels(lp.point, anchor);
			} else {
				anchor.set(0, 0);
			}
			int x = anchor.x;
			int y = anchor.y;
			int hg = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vg = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (hg == Gravity.CENTER_HORIZONTAL) {
				x -= w / 2;
			} else if (hg == Gravity.RIGHT) {
				x -= w;
			}
			if (vg == Gravity.CENTER_VERTICAL) {
				y -= h / 2;
			} else if (vg == Gravity.BOTTOM) {
				y -= h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	// ---- drawing ----

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(mapType == 1 ? Color.rgb(0x7D, 0x8C, 0x74)
				: mapType == 3 ? Color.rgb(0xE3, 0xEF, 0xD9) : Color.rgb(0xF2, 0xEF, 0xE9));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			if (overlay != null) {
				overlay.draw(canvas, this, false);
			}
		}
		super.dispatchDraw(canvas);
		if (zoomControls) {
			drawZoomButton(canvas, zoomButton(true), "+");
			drawZoomButton(canvas, zoomButton(false), "-");
		}
	}

	private RectF zoomButton(boolean in) {
		float size = 36 * density;
		float margin = 8 * density;
		float right = getWidth() - margin;
		float bottom = getHeight() - margin - (in ? size + 2 * density : 0);
		return new RectF(right - size, bottom - size, right, bottom);
	}

	private void drawZoomButton(Canvas canvas, RectF r, String label) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(0xE0, 0xFF, 0xFF, 0xFF));
		canvas.drawRoundRect(r, 4 * density, 4 * density, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(22 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(label, r.centerX(), r.centerY() + 8 * density, paint);
	}

	// ---- touch: drag moves the centre, a tap goes to the zoom buttons or the overlays ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				double s = pixelsPerDegree();
				moveTo(new GeoPoint((int) Math.round(center.getLatitudeE6() + (y - lastY) / s * 1E6),
						(int) Math.round(center.getLongitudeE6() - (x - lastX) / s * 1E6)));
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				tap((int) x, (int) y);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void tap(int x, int y) {
		if (zoomControls && zoomButton(true).contains(x, y)) {
			zoomTo(zoom + 1);
			return;
		}
		if (zoomControls && zoomButton(false).contains(x, y)) {
			zoomTo(zoom - 1);
			return;
		}
		GeoPoint point = projection.fromPixels(x, y);
		List<Overlay> copy = new ArrayList<Overlay>(overlays);
		for (int i = copy.size() - 1; i >= 0; i--) {
			Overlay overlay = copy.get(i);
			if (overlay != null && overlay.onTap(point, this)) {
				break;
			}
		}
		invalidate();
	}
}
