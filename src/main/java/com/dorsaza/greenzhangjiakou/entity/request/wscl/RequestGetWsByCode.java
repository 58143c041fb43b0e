/*
 * Request extending BaseRequest with one public PSCode string, null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetWsByCode extends BaseRequest {

	/**
	 * 地址名称
	 */
	public String PSCode;

}
