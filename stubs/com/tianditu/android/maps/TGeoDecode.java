// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Reverse geocoding through the platform Geocoder, on a background thread; the result comes on
 * the main looper. Error codes: 0 found, 1 no address for the point, 2 no geocoder (none on the
 * device, or no Context: the listener is not one and no MapView was made), 3 the geocoder failed.
 */
public class TGeoDecode {
	private final OnGeoResultListener listener;

	public interface OnGeoResultListener {
		void onGeoDecodeResult(TGeoAddress address, int error);
	}

	public TGeoDecode(OnGeoResultListener listener) {
		this.listener = listener;
	}

	public void search(final GeoPoint point) {
		final Context context = listener instanceof Context ? (Context) listener : MapView.appContext;
		Thread thread = new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				TGeoAddress result = null;
				int error;
				if (context == null || point == null || !Geocoder.isPresent()) {
					error = 2;
				} else {
					try {
						List<Address> found = new Geocoder(context).getFromLocation(
								point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 1);
						if (found != null && !found.isEmpty()) {
							result = new TGeoAddress(found.get(0));
							error = 0;
						} else {
							error = 1;
						}
					} catch (Exception e) {
						error = 3;
					}
				}
				final TGeoAddress address = result;
				final int code = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						listener.onGeoDecodeResult(address, code);
					}
				});
			}
		}, "TGeoDecode");
		thread.setDaemon(true);
		thread.start();
	}
}
