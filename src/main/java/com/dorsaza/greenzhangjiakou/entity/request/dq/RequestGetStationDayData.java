/*
 * Holds four public strings over BaseRequest: pollName, StationName, strBegDt and strEndDt.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetStationDayData extends BaseRequest {
	public String pollName; // 污染名
	public String StationName;
	public String strBegDt;
	public String strEndDt;
}
