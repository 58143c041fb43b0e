package com.dorsaza.greenzhangjiakou.entity.response.shj;

import java.io.Serializable;

/**
 * This is Serializable without a serialVersionUID, so its field set fixes the derived id. Sample
 * quality classes use "ⅴ", a different character from "Ⅴ", so equality checks must match exactly.
 */
public class ResponseGetRivers implements Serializable {

    /**
     * CityID : 120000
     * CityName : 天津市
     * RiversType : 地表水域
     * RiverID : 0304
     * RiversName : 蓟运河
     * MainStreamID : 26
     * MainStreamName : 洋河
     * BelongsTriButaryID : 0304.02
     * BelongsTributary : 洇溜河
     * ReachID : 07
     * SectionID : 120000012
     * SectionName : 洇溜河铁路桥
     * SectionType : intersection_section
     * SectionMonitoringType : undertakeSection
     * Lat : 40.03556
     * Long : 117.83056
     * DetailAddress :
     * MonitoringTime : 2017-11-28 00:00:00
     * WaterQualityTarget : ⅴ类
     * WaterQualityStat : ⅴ类
     */

    public String CityID;
    public String CityName;
    public String RiversType;
    public String RiverID;
    public String RiversName;
    public String MainStreamID;
    public String MainStreamName;
    public String BelongsTriButaryID;
    public String BelongsTributary;
    public String ReachID;
    public String SectionID;
    public String SectionName;
    public String SectionType;
    public String SectionMonitoringType;
    public String Lat;
    /**
     * Inside this class the field Long obscures java.lang.Long; write java.lang.Long to reach the
     * type.
     */
    public String Long;
    public String DetailAddress;
    public String MonitoringTime;
    public String WaterQualityTarget;
    public String WaterQualityStat;
    public String MajorPollutant;
}
