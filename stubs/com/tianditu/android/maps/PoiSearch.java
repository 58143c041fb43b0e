// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keyword search through the platform Geocoder (getFromLocationName: with a GeocodeListener from
 * API 33, on a background thread before). Results nearest the centre come first (the range is
 * not used). The result comes on the main looper, unless cancelSearch() or a newer search came
 * first. Error codes: 0 found, 1 nothing found (empty list), 2 no geocoder on the device, 3 the
 * geocoder failed (both with a null list).
 */
public class PoiSearch {
	private final Context context;
	private final OnGetPoiResultListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private int count = 10;
	/** Changed on the main thread only (search, cancelSearch). */
	private int generation;

	/** Province-level groups of a result; this stand-in never reports any. */
	public static class ProvinceInfo {
	}

	public PoiSearch(Context context, OnGetPoiResultListener listener, MapView mapView) {
		this.context = context;
		this.listener = listener;
	}

	public void setCount(int count) {
		this.count = Math.max(1, count);
	}

	public void cancelSearch() {
		generation++;
	}

	public void search(final String keyword, final GeoPoint center, int range) {
		final int mine = ++generation;
		final int max = count;
		if (!Geocoder.isPresent()) {
			deliver(mine, null, keyword, 2);
			return;
		}
		final Geocoder geocoder = new Geocoder(context);
		if (Build.VERSION.SDK_INT >= 33) {
			try {
				geocoder.getFromLocationName(keyword, max, new Geocoder.GeocodeListener() {
					public void onGeocode(List<Address> found) {
						deliver(mine, pois(found, center), keyword, -1);
					}

					public void onError(String message) {
						deliver(mine, null, keyword, 3);
					}
				});
			} catch (RuntimeException e) {
				deliver(mine, null, keyword, 3);
			}
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					deliver(mine, pois(geocoder.getFromLocationName(keyword, max), center), keyword, -1);
				} catch (Exception e) {
					deliver(mine, null, keyword, 3);
				}
			}
		}, "PoiSearch");
		thread.setDaemon(true);
		thread.start();
	}

	/** error -1: 0 or 1 by whether the list is empty. */
	private void deliver(final int mine, final ArrayList<PoiInfo> pois, final String keyword, final int error) {
		main.post(new Runnable() {
			public void run() {
				if (mine == generation) {
					int code = error >= 0 ? error : pois.isEmpty() ? 1 : 0;
					listener.OnGetPoiResult(pois, new ArrayList<ProvinceInfo>(), keyword, code);
				}
			}
		});
	}

	private static ArrayList<PoiInfo> pois(List<Address> found, GeoPoint center) {
		List<Address> list = found == null ? new ArrayList<Address>() : new ArrayList<Address>(found);
		if (center != null && (center.getLatitudeE6() != 0 || center.getLongitudeE6() != 0)) {
			final double lat = center.getLatitudeE6() / 1E6;
			final double lon = center.getLongitudeE6() / 1E6;
			final double k = Math.cos(Math.toRadians(lat));
			Collections.sort(list, new Comparator<Address>() {
				public int compare(Address a, Address b) {
					return Double.compare(distance(a), distance(b));
				}

				private double distance(Address a) {
					if (!a.hasLatitude() || !a.hasLongitude()) {
						return Double.MAX_VALUE;
					}
					double dy = a.getLatitude() - lat;
					double dx = (a.getLongitude() - lon) * k;
					return dx * dx + dy * dy;
				}
			});
		}
		ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (Address a : list) {
			PoiInfo poi = new PoiInfo();
			poi.mStrName = a.getFeatureName() != null ? a.getFeatureName()
					: a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
			pois.add(poi);
		}
		return pois;
	}
}
