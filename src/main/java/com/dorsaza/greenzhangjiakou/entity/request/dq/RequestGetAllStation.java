/*
 * Holds three public strings over BaseRequest: districtID, poll_name and api_standard.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetAllStation extends BaseRequest {
	public String districtID;
	public String poll_name;
	public String api_standard;
}
