/*
 * Daily indicator reading for one river section: time, min and max, code, name, standard class and
 * value, each as a String.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetRiversByDay {
    public String MonitoringTime;//":"2017-02-17 11:05:00",
    public String Max;//":"12.9722",
    public String Min;//":"1.0521",
    public String IndicatorsCode;//":"PH",
    public String IndicatorsName;//":"pH值",
    public String Standardline;//":"Ⅲ类",
    public String indicatorsValue;//":"12.97",
    public String SectionId;//":"410802"
}
