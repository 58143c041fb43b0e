/*
 * Monthly indicator report for one section that pairs the current time and value with
 * MonitoringTimeLY and indicatorsValueLY. It also carries the unit, min and max range, standard
 * class and compliance verdict, all as text.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetZBShuiZhiYueBao {
    public String MonitoringTime;
    public String MonitoringTimeLY;
    public String IndicatorsCode; //":"DO",
    public String SectionId; //":"410802",
    public String indicatorsValue; //":"2017",
    public String indicatorsValueLY; //":"2017",
    public String IndicatorsName; //":"溶解氧",
    public String indicatorsUnit;
    public String Min;
    public String Max;
    public String Standardline; //":"二类",
    public String MonthStandardline; //":"达标",
}
