package com.dorsaza.greenzhangjiakou.entity.response.shj;

/**
 * These are the same fields as ResponseGetRivers without MajorPollutant, and this class is not
 * Serializable. Samples write "ⅴ类", which is not equal to "Ⅴ类".
 */
public class ResponseGetRiversSectionByMonth {

    /**
     * CityID : 120000
     * CityName : 天津市
     * RiversType : 过境水域
     * RiverID : 02
     * RiversName : 潮白新河
     * MainStreamID : 02
     * MainStreamName : 潮白新河
     * BelongsTriButaryID : 0201
     * BelongsTributary : 潮白河
     * ReachID : 10
     * SectionID : 200000020
     * SectionName : 河北省
     * SectionType : townShip_section
     * SectionMonitoringType : controlsectionAll
     * Lat : 39.47167
     * Long : 117.21528
     * DetailAddress :
     * MonitoringTime : 2017-01-01 00:00:00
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
     * Here too, the field Long hides java.lang.Long; qualify the type name fully when parsing.
     */
    public String Long;
    public String DetailAddress;
    public String MonitoringTime;
    public String WaterQualityTarget;
    public String WaterQualityStat;
}
