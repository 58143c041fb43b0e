/*
 * Holds three public strings over BaseRequest: PositionName, date and pollName.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetAirStationHourData extends BaseRequest {
	//站点名称
	public String PositionName;
	public String date;
	public String pollName;
}
