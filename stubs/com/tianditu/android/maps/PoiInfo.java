// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

/**
 * One POI search result.
 */
public class PoiInfo {
	public String mStrName;
}
