/*
 * Shared static station list; it starts null, so readers must check for null first.
 */
package com.dorsaza.greenzhangjiakou.aqi.utils;

import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;

import java.util.List;

public class AirStationDateListUtils {
	public static List<GetAirStationDate> airStationDatelist = null;

}
