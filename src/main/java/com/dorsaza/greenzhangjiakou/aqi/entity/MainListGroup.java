package com.dorsaza.greenzhangjiakou.aqi.entity;

/**
 * 主界面父类
 */
public class MainListGroup {

	public  String tv_name;
	public  String tv_time;
	public  String tv_aqi;

	/**
	 * These two start as empty strings, while the tv_ fields start null.
	 */
	public  String AirQuality="";    //质量  ： 优 良等
	public  String AirQuaLevel="";    //等级  ：1 2等

}
