/*
 * Holds a city name, AQI value and time point, all strings.
 */
package com.dorsaza.greenzhangjiakou.aqi.entity;

public class ResponseZJK30DayAQI {

	public String CityName;//城市名
	public String AQIValue; //AQI参数
	public String TIMEPOINT;//时间节点

}
