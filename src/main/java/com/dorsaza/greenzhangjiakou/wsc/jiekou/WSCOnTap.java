/*
 * Callback that receives a tapped item with its GeoPoint.
 */
package com.dorsaza.greenzhangjiakou.wsc.jiekou;

import com.tianditu.android.maps.GeoPoint;

public interface WSCOnTap {
	void callOnTap(Object item, GeoPoint mGeoPoint);
}
