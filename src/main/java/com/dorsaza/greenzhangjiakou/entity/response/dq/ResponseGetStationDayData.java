package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetStationDayData {
    /**
     * POLL_NAME : ÆäËû
     * IAQI :
     * POLL_VALUE : 7.3
     * DATETIME : 2016-06-27 00:00:00
     * AirQuality :
     * FirstPollunt :
     * MaxValue : 20
     * MinValue : 4.1
     * Standard : °×Ìì×îµÍŸ²¥óÆøÎÂ¶È¡æ
     * AS_CODE : 3707000053
     * AS_NAME : ÉÐÒå
     */

    public String POLL_NAME;
    /**
     * IAQI, AirQuality and FirstPollunt are empty in the sample; guard against "" before parsing.
     */
    public String IAQI;
    public String POLL_VALUE;
    public String DATETIME;
    public String AirQuality;
    public String FirstPollunt;
    public String MaxValue;
    public String MinValue;
    public String Standard;
    /**
     * "3707000053" is larger than Integer.MAX_VALUE (2147483647), so Integer.parseInt throws; use
     * a long or keep it text.
     */
    public String AS_CODE;
    public String AS_NAME;
}
