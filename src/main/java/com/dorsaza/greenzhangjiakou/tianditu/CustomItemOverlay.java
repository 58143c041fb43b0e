/*
 * An abstract item overlay that draws each item's marker with one of three anchor modes chosen at
 * construction. draw walks every index from size(), skips those for which getIndexToDraw returns
 * -1, and hands the rest to drawTo. Subclasses supply the items through createItem and size.
 */
package com.dorsaza.greenzhangjiakou.tianditu;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.tianditu.android.maps.ItemizedOverlay;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.OverlayItem;

public abstract class CustomItemOverlay extends ItemizedOverlay<OverlayItem>{
	/**
	 * BOUND_TYPE_INIT leaves the marker's bounds as they are; the other two values re-anchor the
	 * marker in drawTo.
	 */
	public enum duiqi{BOUND_TYPE_INIT,BOUND_TYPE_CENTER,BOUND_TYPE_BOTTOM_CENTER};
	private Drawable defaultMarker;
	private duiqi alignment;
	
	public CustomItemOverlay(Drawable defaultMarker,duiqi alignment) {
		super(defaultMarker);
		this.defaultMarker = defaultMarker;
		this.alignment=alignment;
	}	
	// 移动时重绘覆盖物
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			for (int i = 0; i < size(); i++) {
				if (getIndexToDraw(i) != -1) {
					OverlayItem item = createItem(i);
					Point pt = mapView.getProjection().toPixels(item.getPoint(),
							null);
					// The point is shifted by the view's left and top offsets, and the item is
					// skipped when that shifted x lies past the view's right edge. The shifted
					// point is used only for this test, and drawTo projects the point again.
					int left = mapView.getLeft() ;
					int top =  mapView.getTop() ;
					int right = mapView.getRight();
					pt.x += left;
					pt.y += top;
					if (pt.x <= right) {
						drawTo(canvas, mapView, item, shadow, 0);
					}
				}
			}
		}

		private void drawTo(Canvas canvas, MapView map, OverlayItem item,
				boolean shadow, int state) {
			// State 0 is always requested. The item's own marker wins; the constructor's default
			// is the fallback, and nothing is drawn when both are null.
			Drawable marker = item.getMarker(state);
			if (marker == null && defaultMarker == null) {
				return;
			} else if (marker == null) {
				marker = defaultMarker;
			}

			Point pt = map.getProjection().toPixels(item.getPoint(), null);
/**
 * 气泡基点设置
 */
			if(alignment==duiqi.BOUND_TYPE_BOTTOM_CENTER){
				marker =boundCenterBottom(marker);
			}else if(alignment==duiqi.BOUND_TYPE_CENTER){
				marker =boundCenter(marker);
			}
			
			
			drawAt(canvas, marker, pt.x, pt.y, false);

		}	
}
