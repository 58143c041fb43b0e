/*
 * Same field as the wryjk class of this name, but extends BaseRequest.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetQiYeTuPianByCode extends BaseRequest {

	/**
	 * 企业名称/序号
	 */
	public String code;

}
