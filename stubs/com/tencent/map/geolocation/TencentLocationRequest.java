// Stand-in for the Tencent location SDK in this project (see README): only what the project code calls.
package com.tencent.map.geolocation;

/**
 * Options of TencentLocationManager.requestLocationUpdates. allowCache decides whether the
 * platform's last known location is reported at once; the request level is kept but changes
 * nothing (the platform location has no address data).
 */
public class TencentLocationRequest {
	boolean allowCache = true;
	int requestLevel;

	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
		return this;
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		this.requestLevel = requestLevel;
		return this;
	}
}
