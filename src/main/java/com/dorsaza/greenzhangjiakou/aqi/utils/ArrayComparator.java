/*
 * Orders GetAirStationDate objects by Aqi ascending, parsing both values as int; for example "50"
 * against "80" gives -30, so 50 sorts first. A non-numeric Aqi throws NumberFormatException.
 */
package com.dorsaza.greenzhangjiakou.aqi.utils;

import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;

import java.util.Comparator;

public class ArrayComparator implements Comparator<Object> {

	// 排序：按 AQI 从小到大
	public int compare(Object lhs, Object rhs) {
		GetAirStationDate air1 = (GetAirStationDate) lhs;
		GetAirStationDate air2 = (GetAirStationDate) rhs;
		int flag = Integer.parseInt(air1.Aqi)
				- Integer.parseInt(air2.Aqi);
		if (flag != 0) {
			return flag;
		} else {
			return 0;
		}
	}

}
