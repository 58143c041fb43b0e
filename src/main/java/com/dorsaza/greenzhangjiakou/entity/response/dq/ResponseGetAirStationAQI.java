package com.dorsaza.greenzhangjiakou.entity.response.dq;

/**
 * Field names match the sample keys exactly, including case. An empty value ("" as in ICO) and
 * null (as in LON) can both arrive, so check both before parsing.
 */
public class ResponseGetAirStationAQI {
		/**
		 * StationName : 宣化
		 * LON : null
		 * AS_AREA : null
		 * LAT : null
		 * AS_CODE : 37
		 * AS_FLAG : 2
		 * DateTime : 2016/8/22 18:00:00
		 * DateTime2 : null
		 * City : 张家口市宣化区
		 * AirQuaLevel : 2
		 * AirQuality : 良
		 * ISO2 : 18
		 * INO2 : 47
		 * APICondition : PM₂.₅
		 * ICO :
		 * I8O3 :
		 * IPM10 :
		 * IO3 :
		 * IPM25 : 88
		 * UnitPM25 : μg/m³
		 * Condition1PM25 : 71-150
		 * ConditionPM25 : 表示易感人群少量减少室外活动
		 * StationColor : #f9d001
		 * UnitSO2 : μg/m³
		 * Condition1PM10 :
		 * ConditionO3 :
		 * UnitO3 :
		 * Condition8O3 :
		 * APIConditionName : 颗粒物（粒径小于2.5μm）
		 * UnitNO2 : μg/m³
		 * AREA_PARENT : 6247
		 * SYBZ : 0
		 * ConditionSO2 : 0-100
		 * ConditionNO2 : 61-120
		 * ConditionCO :
		 * UnitCO :
		 * ConditionPM10 :
		 * UnitPM10 :
		 */

	public String StationName;
	public String LON;
	public String AS_AREA;
	public String LAT;
	public String AS_CODE;
	public String AS_FLAG;
	/**
	 * The sample time uses slashes and no zero padding ("2016/8/22 18:00:00"), unlike the dashed
	 * form in the hourly data, so one date pattern won't parse both.
	 */
	public String DateTime;
	public String DateTime2;
	public String City;
	public String AirQuaLevel;
	public String AirQuality;
	public String ISO2;
	public String INO2;
	public String APICondition;
	public String ICO;
	public String I8O3;
	public String IPM10;
	public String IO3;
	public String IPM25;
	public String UnitPM25;
	/**
	 * A range such as "71-150" is text; split on '-' and expect "" for pollutants with no reading.
	 */
	public String Condition1PM25;
	public String ConditionPM25;
	/**
	 * This is a "#RRGGBB" colour string, e.g. "#f9d001".
	 */
	public String StationColor;
	public String UnitSO2;
	public String Condition1PM10;
	public String ConditionO3;
	public String UnitO3;
	public String Condition8O3;
	public String APIConditionName;
	public String UnitNO2;
	public String AREA_PARENT;
	public String SYBZ;
	public String ConditionSO2;
	public String ConditionNO2;
	public String ConditionCO;
	public String UnitCO;
	public String ConditionPM10;
	public String UnitPM10;

}
