/*
 * Serializable holder for one PSCode and QiYeName with COD, SO2, NOx and NH emission and standard
 * strings, location and status fields; unlike the wryjk variant it has no isFeiShui flag.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

import java.io.Serializable;

public class ResponseGetZJKEnterprise implements Serializable{

	public String CODEmissions;
	public String CODStandard;
	public String PSCode;
	public String QiYeName;
	public String MonitorTime;
	public String IsChaoBiao;
	public String CityName;
	public String Type;
	public String HangYeType;
	public String Long;
	public String Lat;
	public String IsOnlineData;
	public String SO2Emissions;
	public String SO2Standard;
	public String NOxEmissions;
	public String NOxStandard;
	public String NHEmissions;
	public String NHStandard;

}
