// Stand-in for the Tencent location SDK in this project (see README): only what the project code calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Location from the platform LocationManager. requestLocationUpdates reports the last known
 * location (GPS, then network, then passive; when the request allows the cache) on the main
 * looper, then keeps reporting the GPS and network providers' fixes (the passive provider's when
 * neither can be used) until removeUpdates. When there is no last known location, the listener
 * gets onStatusUpdate("location", 1, ...) and no onLocationChanged: every caller reads the
 * location without a null check and ignores the error code. Coordinates are the platform's
 * (WGS84) whatever the coordinate type.
 */
public class TencentLocationManager {
	public static final int COORDINATE_TYPE_WGS84 = 0;

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
			LocationManager.PASSIVE_PROVIDER };
	private static final long MIN_TIME_MS = 5000;

	private static TencentLocationManager instance;

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<TencentLocationListener, LocationListener> registered = new HashMap<TencentLocationListener, LocationListener>();
	private int coordinateType = COORDINATE_TYPE_WGS84;

	private TencentLocationManager(Context context) {
		this.context = context;
	}

	/** One manager per application (a new application, as in a new test, gets a new one). */
	public static synchronized TencentLocationManager getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new TencentLocationManager(app);
		}
		return instance;
	}

	public void setCoordinateType(int coordinateType) {
		// This stub stores the type but never reads it, so fixes stay WGS84; the Tencent SDK
		// returns coordinates in the chosen type.
		this.coordinateType = coordinateType;
	}

	/** Returns 0, or 1 when the device has no location service. */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return 1;
		}
		removeUpdates(listener);
		LocationListener platform = new LocationListener() {
			public void onLocationChanged(Location location) {
				report(listener, location);
			}

			@SuppressWarnings("deprecation")
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		registered.put(listener, platform);

		final Location last = request == null || request.allowCache ? lastKnown(lm) : null;
		main.post(new Runnable() {
			public void run() {
				if (last != null) {
					report(listener, last);
				} else if (registered.containsKey(listener)) {
					// The Tencent SDK reports a failed fix through onLocationChanged with a
					// non-zero error code; this stub sends a status update here and never calls
					// onLocationChanged without a fix.
					listener.onStatusUpdate("location", 1, "no last known location");
				}
			}
		});

		boolean listening = listen(lm, LocationManager.GPS_PROVIDER, platform);
		listening |= listen(lm, LocationManager.NETWORK_PROVIDER, platform);
		if (!listening) {
			listen(lm, LocationManager.PASSIVE_PROVIDER, platform);
		}
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener platform = registered.remove(listener);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (platform != null && lm != null) {
			lm.removeUpdates(platform);
		}
	}

	private void report(TencentLocationListener listener, Location location) {
		if (location != null && registered.containsKey(listener)) {
			listener.onLocationChanged(new Fix(location.getLatitude(), location.getLongitude()), 0, "ok");
		}
	}

	private static Location lastKnown(LocationManager lm) {
		for (String provider : PROVIDERS) {
			try {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (RuntimeException e) {
				// no permission, or no such provider: try the next
			}
		}
		return null;
	}

	private static boolean listen(LocationManager lm, String provider, LocationListener platform) {
		try {
			if (!lm.getAllProviders().contains(provider)) {
				return false;
			}
			lm.requestLocationUpdates(provider, MIN_TIME_MS, 0, platform, Looper.getMainLooper());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static class Fix implements TencentLocation {
		private final double latitude;
		private final double longitude;

		Fix(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}
}
