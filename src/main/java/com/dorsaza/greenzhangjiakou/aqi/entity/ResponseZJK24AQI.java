/*
 * Holds a city name, AQI value and time point, all strings.
 */
package com.dorsaza.greenzhangjiakou.aqi.entity;

public class ResponseZJK24AQI {

	public String CityName;
	public String AQIValue; //AQI参数
	public String TIMEPOINT;//时间节点

}
