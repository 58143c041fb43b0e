/*
 * Holds one public time string on top of the empty BaseRequest.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetAirStationAQI extends BaseRequest {
	public String time;
}
