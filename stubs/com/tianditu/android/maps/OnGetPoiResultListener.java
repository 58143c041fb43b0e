// Stand-in for the Tianditu map SDK in this project (see README): only what the project code calls.
package com.tianditu.android.maps;

import java.util.ArrayList;

/**
 * Receives a PoiSearch result on the main looper: the POIs (null when the search failed), the
 * provinces (always empty here), the keyword searched and an error code (see PoiSearch).
 */
public interface OnGetPoiResultListener {
	void OnGetPoiResult(ArrayList<PoiInfo> pois, ArrayList<PoiSearch.ProvinceInfo> provinces, String keyword, int error);
}
