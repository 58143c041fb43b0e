/*
 * Carries one location result by copying latitude and longitude from a TencentLocation into a
 * plain Location, alongside an error code, reason text and a GeoPoint.
 */
package com.dorsaza.zhangjiakoussp.event;

import android.location.Location;

import com.tencent.map.geolocation.TencentLocation;
import com.tianditu.android.maps.GeoPoint;

public class LocationEvent {

    public Location location;
    public int error;
    public String reason;
    public GeoPoint geoPoint;

    /**
     * Only the coordinates are copied, and the provider name is empty.
     */
    public LocationEvent(TencentLocation location, int error, String reason, GeoPoint geoPoint) {
        Location loc = new Location("");
        loc.setLatitude(location.getLatitude());
        loc.setLongitude(location.getLongitude());
        this.geoPoint = geoPoint;
        this.location = loc;
        this.error = error;
        this.reason = reason;
    }
}
