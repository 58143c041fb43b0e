/*
 * Serializable holder of one city's index values as public strings; nothing is parsed or checked,
 * so callers convert numbers themselves.
 */
package com.dorsaza.greenzhangjiakou.aqi.entity;

import java.io.Serializable;

/**
 * 获取张家口综合值
 */
public class ZongHezhiDate implements Serializable {

	private static final long serialVersionUID = 1L;

	public String CityName;
	public String MDAQI;
	public String MHAQI;
	public String MAXZS;//最大综合指数
	public String ZHZS;//综合指数
	public String PrimaryPollutant;//主要污染物
	public String AQIPer;//API
	public String AQIDAY;//那一天
}
