// Stand-in for the Tencent location SDK in this project (see README): only what the project code calls.
package com.tencent.map.geolocation;

/**
 * A location fix, in degrees.
 */
public interface TencentLocation {
	double getLatitude();

	double getLongitude();
}
