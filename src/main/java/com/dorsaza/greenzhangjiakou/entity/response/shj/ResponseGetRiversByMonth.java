/*
 * Monthly indicator result for a river section, set beside the same month one year earlier.
 * MonitoringTime pairs with MonitoringTimeLY, and indicatorsValue with indicatorsValueLY, as in
 * the sample, where 2017-01 sits against 2016-01.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetRiversByMonth {
//    "MonitoringTime": "2017-01-01 00:00:00",
//            "Standardline": "Ⅰ~Ⅲ类",
//            "indicatorsValue": "100",
//            "indicatorsValueLY": "100",
//            "SectionId": "120000002",
//            "IndicatorsName": "水质类别",
//            "MonthStandardline": "达标",
//            "MonitoringTimeLY": "2016-01-01 00:00:00"
        public String MonitoringTime;// ":"2017-01-17 11:05:00",
        public String Standardline;// ":"Ⅱ类",
        public String indicatorsValue;// ":"5.33",
        public String indicatorsValueLY;// ":"5.33",
        /**
         * Holds a compliance verdict such as 达标, not a water class like Standardline.
         */
        public String MonthStandardline;// ":"达标",
        public String SectionId;// ":"410802"
        public String MonitoringTimeLY;
        public String IndicatorsName;
}
