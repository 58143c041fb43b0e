/*
 * Holds one hourly pollutant reading for an air station, with numbers such as POLL_VALUE and IAQI
 * kept as Strings like "13".
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetAirStationHourData {

	public String DATETIME;//":"2016-08-17 09:00:00",
	public String POLL_VALUE;//": "13",
	public String POLL_NAME;//":"二氧化硫",
	public String IAQI;//": "9",
	public String AirQuality;//": "优",
	public String FirstPollunt;//":"",
	public String MaxValue;//": "9",
	public String MinValue;//":"0"
	public String Standard;//:"1小时平均值"
	public String CHANNEL;//": "9",
}
