/*
 * Serializable holder for one PSCode and QiYeName with pollutant, emission, standard, location and
 * status fields, all strings apart from one flag.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

import java.io.Serializable;

public class ResponseGetZJKEnterprise implements Serializable{

	public String PollutantCode;
	public String PollutantName;
	public String CODEmissions;
	public String CODStandard;
	public String PSCode;
	public String QiYeName;
	public String MonitorTime;
	public String IsChaoBiao;
	public String CityName;
	public String Type;
	public String HangYeType;
	/**
	 * Inside this class a qualified name such as Long.valueOf resolves to this String field, not
	 * java.lang.Long.
	 */
	public String Long;
	public String Lat;
	public String AvgStrength;
	public String StandardValue;
	public String MN;
	public String IsOnlineData;
	public String SO2Emissions;
	public String SO2Standard;
	public String NOxEmissions;
	public String NOxStandard;
	public String NHEmissions;
	public String NHStandard;
    public String OutputName;
    /**
     * The only non-String field; each new instance starts true until a caller sets it false.
     */
    public boolean isFeiShui = true;

}
