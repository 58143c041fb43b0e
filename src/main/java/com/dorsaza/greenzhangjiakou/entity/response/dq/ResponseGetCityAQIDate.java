/*
 * Per-city tallies across air quality grades, from optimal to severe, each held as a String.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetCityAQIDate {
	public String CityId;
	public String CityName;
	public String GoodCount;
	public String MildCount;
	public String ModerateCount;
	public String OptimalCount;
	public String OtherCounr;
	public String SevereCounr;
}
