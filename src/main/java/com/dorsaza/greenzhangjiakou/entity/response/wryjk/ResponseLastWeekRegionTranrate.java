/*
 * Holds one Date with its Validtranrate, Validrate and Tranrate, all kept as strings.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseLastWeekRegionTranrate {

	public String Date;
	public String Validtranrate;
	public String Validrate;
	public String Tranrate;
}
