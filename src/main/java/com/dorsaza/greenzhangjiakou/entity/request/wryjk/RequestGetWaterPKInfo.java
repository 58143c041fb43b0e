/*
 * Request extending BaseRequest; PSCode is its only added public string field.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetWaterPKInfo extends BaseRequest {
	/**
	 * 企业名称
	 */
	public String PSCode;

}
