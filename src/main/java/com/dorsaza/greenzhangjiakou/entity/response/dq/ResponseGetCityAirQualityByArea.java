/*
 * One city's air quality for a date: grade, index, primary pollutant, and PM10, SO2 and NO2 values
 * each paired with a standard field.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetCityAirQualityByArea {
	public String AQ_DATE;
	public String CityID;
	public String CityName;
	public String AirQuaLeval;
	public String AirQuality;
	public String API;
	public String PrimaryPoll;
	public String PM10;
	public String PM10Standard;
	public String SO2;
	public String SO2Standard;
	public String N02;
	public String NO2Standard;
	public String MaxValue;
}
