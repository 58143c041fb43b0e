/*
 * Holds a year and a month as separate Strings, as in the sample 2017 and 12.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetRiversSectionMaxMonth {

    /**
     * MonitoringYear : 2017
     * MonitoringMonth : 12
     */

    public String MonitoringYear;
    public String MonitoringMonth;
}
