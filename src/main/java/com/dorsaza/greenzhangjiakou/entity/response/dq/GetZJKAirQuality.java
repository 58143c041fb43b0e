package com.dorsaza.greenzhangjiakou.entity.response.dq;

/**
 * 涿鹿县空气质量
 *
 */
public class GetZJKAirQuality {

    /**
     * STATUS : true
     * LEVEL : 0
     * VALUE : 55
     * TIMEPOINT : 2018-01-29 08:00:00
     * AQI : 55
     * PRIMARYPOLLUTANTNAME : PM₂.₅
     * IAQI_PM2524 : 55
     * PM2524 : 0.080000
     * CO : 1.200000
     * NO2 : 64.000000
     * PM10 : 67.000000
     * PM1024 : 0.107000
     * SO2 : 25.000000
     * O3 : 4.000000
     * O38 : 70.000000
     * IAQI_CO : 32
     * IAQI_NO2 : 80
     * IAQI_PM1024 : 48
     * IAQI_SO2 : 31
     * IAQI_O3 : 4
     * IAQI_O38 : 50
     * AC_NAME : 涿鹿气象局
     * AC_CODE : 3730076
     */

    public String STATUS;
    /**
     * Every value here is a String, even numeric ones like "1.200000"; parse before doing
     * arithmetic.
     */
    public String LEVEL;
    public String VALUE;
    public String TIMEPOINT;
    public String AQI;
    public String PRIMARYPOLLUTANTNAME;
    public String IAQI_PM2524;
    public String PM2524;
    public String PM25;
    /**
     * Sample magnitudes differ by field (PM2524 0.08 against NO2 64), so don't assume one unit
     * across all concentrations.
     */
    public String CO;
    public String NO2;
    public String PM10;
    public String PM1024;
    public String SO2;
    public String O3;
    public String O38;
    public String IAQI_CO;
    public String IAQI_NO2;
    public String IAQI_PM1024;
    public String IAQI_SO2;
    public String IAQI_O3;
    public String IAQI_O38;
    public String AC_NAME;
    public String AC_CODE;
}
