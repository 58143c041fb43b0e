/*
 * Same eight string fields as ResponseGetWater10MinInfo in this package, null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetWater24HourInfo {

	public String StandarName;
	public String PH;
	public String COD;
	public String NHN;
	public String MinValue;
	public String MaxValue;
	public String StandardLine;
	public String DatePoint;

}
