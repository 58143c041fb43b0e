/*
 * Holds one record as public strings with no methods: PK_ID and PK_NAME, per-pollutant standard
 * lines and units, averaged and current readings, a MinValue/MaxValue range and a DatePoint, each
 * null until a caller assigns it.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseGetGas10MinInfo {
	public String PK_ID;
	public String PK_NAME;
	public String StandarName;
	public String SO2StandardLine;
	public String So2Uni;
	public String NOXStandardLine;
	public String NoxUnit;
	public String YanchenStandardLine;
	public String TspUnit;
	public String LIULIANGStandardLine;
	public String LiuliangUnit;
	public String WUDUStandardLine;
	public String WenduUnit;
	public String O2Unit;
	public String YALIStandardLine;
	public String YaliUnit;
	public String TSPStandardLine;
	/**
	 * Readings are strings, so checking AvgSo2 against SO2StandardLine needs both parsed first,
	 * and either may be null.
	 */
	public String AvgSo2;
	public String AvgNox;
	public String AvgTSP;
	public String LiuLiang;
	public String Wendu;
	public String YaLi;
	public String YanChen;
	public String O3StandardLine;
	public String O3;
	public String PHStandardLine;
	public String PH;
	public String COD;
	public String NHN;
	public String MinValue;
	public String MaxValue;
	public String StandardLine;
	public String DatePoint;
}
