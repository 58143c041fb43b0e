/*
 * Carries one location result: the latitude and longitude of a TencentLocation, copied into a
 * plain android Location, along with the given GeoPoint, error code and reason, all kept in public
 * fields.
 */
package com.dorsaza.greenzhangjiakou.event;

import android.location.Location;

import com.tencent.map.geolocation.TencentLocation;
import com.tianditu.android.maps.GeoPoint;

public class LocationEvent {
    public GeoPoint geoPoint;
    public Location location;
    public int error;
    public String reason;

    public LocationEvent(TencentLocation tencentLocation, int error, String reason, GeoPoint geoPoint) {
        // Only latitude and longitude are copied, so every other Location field keeps the value a
        // new Location starts with.
        Location location = new Location("");
        location.setLatitude(tencentLocation.getLatitude());
        location.setLongitude(tencentLocation.getLongitude());
        this.geoPoint = geoPoint;
        this.location = location;
        this.error = error;
        this.reason = reason;
    }
}
