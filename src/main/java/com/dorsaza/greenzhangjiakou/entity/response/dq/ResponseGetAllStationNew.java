/*
 * Serializable record of one air monitoring station: its identity, location, time, quality level,
 * and each pollutant's index with its unit and range text, all held as Strings. Pollutants with no
 * reading, such as ICO in the sample, come through as empty strings, not nulls.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

import java.io.Serializable;

public class ResponseGetAllStationNew implements Serializable{
	public String StationName;//":"尚义",
	public String LON;
	public String AS_AREA;//":"3707"
	public String LAT;
	public String AS_CODE;//":"0053",
	public String AS_FLAG; //":"2",
	/**
	 * The sample "2016/6/27 9:00:00" uses slashes and unpadded month, day and hour, so any date
	 * parsing needs a pattern that accepts single digits.
	 */
	public String DateTime; //":"2016/6/27 9:00:00",
	public String DateTime2;
	public String City;//":"尚义县",
	public String AirQuaLevel;//":"1",
	public String AirQuality;//":"一级 ",
	public String ISO2;//":"0",
	public String INO2;//":"18",
	public String APICondition;//":"PM₂.₅",
	public String ICO;//":"",
	public String I8O3;//":"",
	public String IPM10; //":"",
	public String IO3; //":"",
	public String IPM25; //":"17",
	public String UnitPM25;//":"μg/m³",
	public String Condition1PM25; //":"0-35",
	public String ConditionPM25;//":"表示空气质量良好",
	public String StationColor;//":"#01CD07",
	public String UnitSO2; //":"μg/m³",
	public String Condition1PM10;//":"0-50",
	public String ConditionO3; //":"表示空气质量良好",
	public String UnitO3; //":"μg/m³",
	public String Condition8O3; //":"0-100",
	public String APIConditionName;
	public String UnitNO2; //":"μg/m³",
	public String AREA_PARENT; //":"6247",
	public String SYBZ; //":"3",
	public String ConditionSO2; 
	public String ConditionNO2; //":"表示空气质量良好",
	public String ConditionCO;
	public String UnitCO;
	public String ConditionPM10;
	public String UnitPM10;
	public String PIC;
	public String URL;
	
	/**
	 * Holds an overall AQI value beside the per-pollutant indexes; unlike ResponseGetAllStation,
	 * this type has no boolean selection flag.
	 */
	public String AQI;
	
}
