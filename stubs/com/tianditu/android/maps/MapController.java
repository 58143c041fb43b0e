// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

/**
 * Moves and zooms its MapView. There is no animation: animateTo sets the centre at once.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void setZoom(int zoomLevel) {
		mapView.zoomTo(zoomLevel);
	}
}
