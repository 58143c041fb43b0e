package com.dorsaza.greenzhangjiakou.aqi.entity;

/**
 * 城市空气质量统计
 */
public class CityAQIStatic {

	/**
	 * Starts as an empty string rather than null; the other fields start null.
	 */
	public String DATES="";//日期
	public String QUALITYSTATUS;//等级
	public String COUNT;//天数

}
