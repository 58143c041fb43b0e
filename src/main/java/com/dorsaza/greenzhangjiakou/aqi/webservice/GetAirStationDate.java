/*
 * Plain record for one city or station reading, filled field by field with the pollutant values,
 * AQI, level, rank and time, all held as strings.
 */
package com.dorsaza.greenzhangjiakou.aqi.webservice;

import com.tianditu.android.maps.GeoPoint;

/**
 * 一个城市（或站点）的空气质量：各污染物、AQI、等级、首要污染物、排名与时间
 */
public class GetAirStationDate {
	public String ZhanID;
	public String ZhanName;
	/**
	 * SO2 and NO2 start as empty strings while the other strings start null, so only these two can
	 * be shown unset without a null check.
	 */
	public String SO2 = "";
	public String NO2 = "";
	public String PM10;
	public String O3;
	public String PH2_5;
	public String CO;
	public String QuailtyZhuangKuang;
	public String QuailtyZhiShu;
	public String ShouYaoWRW;
	public String JingDu;
	public String WeiDu;
	public String CityName;
	public String KongQiQualityLevel;
	public String StationOrder;
	public String Aqi;
	public String vel;
	public String date_Time;
	public String IsIAQI;
	public String O3_8;
	/**
	 * Point is the only field that is not a string; nothing here derives it from JingDu or WeiDu.
	 */
	public GeoPoint Point;
}
