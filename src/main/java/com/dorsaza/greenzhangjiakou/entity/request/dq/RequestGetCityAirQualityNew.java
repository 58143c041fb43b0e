/*
 * Holds public cityID and date strings over the empty BaseRequest.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetCityAirQualityNew extends BaseRequest {
	public String cityID;
	public String date;
}
