// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import android.location.Address;

/**
 * A reverse-geocoding result, filled from the platform's Address. There is no POI or road
 * distance or direction data: those getters return "" or 0.
 */
public class TGeoAddress {
	private final String poiName;
	private final String city;
	private final String fullName;
	private final String address;
	private final String roadName;

	TGeoAddress(Address a) {
		poiName = text(a.getFeatureName());
		city = !text(a.getLocality()).isEmpty() ? a.getLocality()
				: !text(a.getAdminArea()).isEmpty() ? a.getAdminArea() : text(a.getSubAdminArea());
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			if (lines.length() > 0) {
				lines.append(' ');
			}
			lines.append(text(a.getAddressLine(i)));
		}
		fullName = lines.toString();
		address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
		roadName = text(a.getThoroughfare());
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getPoiDirection() {
		return "";
	}

	public int getPoiDistance() {
		return 0;
	}

	public String getCity() {
		return city;
	}

	public String getFullName() {
		return fullName;
	}

	public String getAddress() {
		return address;
	}

	public String getAddrDirection() {
		return "";
	}

	public int getAddrDistance() {
		return 0;
	}

	public String getRoadName() {
		return roadName;
	}

	public int getRoadDistance() {
		return 0;
	}
}
