/*
 * Same sixteen string fields as the wryjk ResponseGetZJKEnterpriseInfo, in a separate type: a
 * PSCode profile with address, contact, coordinates, FaRen fields and status flags.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetZJKEnterpriseInfo {

	public String PSCode;
	public String QiYeName;
	public String MonitorTime;
    public String Long;
    public String Lat;
    public String PSAddress;
    public String Contact;
	public String IsChaoBiao;
	public String CityName;
	public String IsOnlineData;
    public String PSClassCode;
    public String IsMonitor;
    public String FaRenName;	
    public String FaRenCode;
    public String RegisteredType;
    public String HangYeType;
}
