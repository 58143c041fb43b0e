/*
 * Hourly indicator reading for a section; unlike the daily type it lacks IndicatorsCode, so
 * indicators go by name only.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetRiversByHour {
    public String MonitoringTime;// ":"2017-01-17 11:05:00",
    public String Max;// ":"2.0012",
    public String Min;// ":"0.6201",
    public String IndicatorsName;// ":"氨氮",
    public String Standardline;// ":"Ⅱ类",
    public String indicatorsValue;// ":"5.33",
    public String SectionId;// ":"410802"
}
