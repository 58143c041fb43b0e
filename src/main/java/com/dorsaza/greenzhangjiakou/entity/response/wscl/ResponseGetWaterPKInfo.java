/*
 * Holds a PaikouId, Jckbz and PaikouName as strings, null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetWaterPKInfo {
	public String PaikouId;
	public String Jckbz;
	public String PaikouName;

}
