/*
 * Trimmed city air quality record: date, city, grade, index, primary pollutant and maximum value,
 * all as Strings.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetCityAirQualityNew {
	public String AQ_DATE;
	public String CityID;
	public String CityName;
	public String AirQuaLeval;
	public String AirQuality;
	public String API;
	public String PrimaryPoll;
	public String MaxValue;
}
