// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

/**
 * A point in millionths of a degree, latitude first.
 */
public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GeoPoint)) {
			return false;
		}
		GeoPoint p = (GeoPoint) o;
		return p.latE6 == latE6 && p.lonE6 == lonE6;
	}

	@Override
	public int hashCode() {
		return 31 * latE6 + lonE6;
	}

	@Override
	public String toString() {
		return "GeoPoint[latE6=" + latE6 + ", lonE6=" + lonE6 + "]";
	}
}
