/*
 * Holds StandarName, PH, COD and NHN readings, a MinValue/MaxValue range, StandardLine and
 * DatePoint as strings.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetWater10MinInfo {

	public String StandarName;
	public String PH;
	public String COD;
	public String NHN;
	public String MinValue;
	public String MaxValue;
	public String StandardLine;
	public String DatePoint;

}
