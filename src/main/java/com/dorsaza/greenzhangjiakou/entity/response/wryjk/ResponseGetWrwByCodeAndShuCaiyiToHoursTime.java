/*
 * Holds a PK_ID and PK_NAME with AvgSo2, AvgNox and YanChen readings, their three standard lines
 * and a DatePoint, all strings.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseGetWrwByCodeAndShuCaiyiToHoursTime {

    public String SO2StandardLine;
    public String PK_NAME;
    public String NOXStandardLine;
    public String AvgSo2;
    public String YanchenStandardLine;
    public String AvgNox;
    public String DatePoint;
    public String YanChen;
    public String PK_ID;

}
