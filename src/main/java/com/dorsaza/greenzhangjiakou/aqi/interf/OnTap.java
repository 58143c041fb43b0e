/*
 * Callback invoked with a tapped station record and its map GeoPoint.
 */
package com.dorsaza.greenzhangjiakou.aqi.interf;

import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.tianditu.android.maps.GeoPoint;

public interface OnTap {
	public void callOnTap(ResponseGetAllStation one, GeoPoint geoPoint);
}
