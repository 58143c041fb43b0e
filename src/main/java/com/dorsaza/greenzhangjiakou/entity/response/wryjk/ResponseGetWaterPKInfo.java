/*
 * Holds one PaikouId with its Jckbz, QyxxId, PaikouName, Fardm2, QYMC and Mn as strings.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseGetWaterPKInfo {
	public String PaikouId;
	public String Jckbz;
	public String QyxxId;
	public String PaikouName;
	public String Fardm2;
	public String QYMC;
	public String Mn;

}
