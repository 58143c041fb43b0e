/*
 * One indicator reading for a section with its unit, min and max, standard class and a monthly
 * compliance verdict; numbers stay as Strings such as "5.75".
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetZBList {
    public String MonitoringTime;//":"2017-01-17 11:05:00",
    public String Max;//":"7.8612",
    public String Min;//":"3.1501",
    public String indicatorsUnit;//":"mg/L",
    public String IndicatorsCode;//":"DO",
    public String IndicatorsName;//":"溶解氧",
    public String Standardline;//":"二类",
    public String indicatorsValue;//":"5.75",
    public String SectionId;//":"410802",
    public String MonthStandardline;//":"达标",
}
