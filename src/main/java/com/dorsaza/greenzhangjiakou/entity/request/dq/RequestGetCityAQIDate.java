/*
 * Holds one public year string on top of the empty BaseRequest.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetCityAQIDate extends BaseRequest {
	public String year;
}
