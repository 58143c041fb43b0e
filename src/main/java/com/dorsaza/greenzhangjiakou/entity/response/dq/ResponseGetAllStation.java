/*
 * Describes one air monitoring station and its latest readings, with every reading, coordinate and
 * time kept as a String. It implements Serializable but declares no serialVersionUID, so Java
 * computes a default from the class shape, and that default changes when fields are added or
 * removed.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

import java.io.Serializable;

public class ResponseGetAllStation implements Serializable {

	public String StationName;
	public String LON;
	public String AS_AREA;
	public String LAT;
	public String AS_CODE;
	public String AS_FLAG;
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
	public String Condition1PM25;
	public String ConditionPM25;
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
	/**
	 * PIC and URL, together with the No flag below, are what this type adds to the station layout
	 * it shares with ResponseGetAirStationAQI.
	 */
	public String PIC;
	public String URL;
	// 一开始都设置为true，用于选择监测站点标识
	public boolean No = true;
}
