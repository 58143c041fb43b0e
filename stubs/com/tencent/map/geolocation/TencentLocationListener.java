// Stand-in for the Tencent location SDK in this project (see README): only what the project code calls.
package com.tencent.map.geolocation;

/**
 * Receives fixes from TencentLocationManager on the main looper.
 */
public interface TencentLocationListener {
	/** error 0 and reason "ok": location is a fix (never null). */
	void onLocationChanged(TencentLocation location, int error, String reason);

	/** Status news; here only "no location yet" (see TencentLocationManager). */
	void onStatusUpdate(String name, int status, String desc);
}
