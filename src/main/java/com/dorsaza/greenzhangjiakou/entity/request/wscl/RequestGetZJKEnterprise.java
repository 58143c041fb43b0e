/*
 * Request extending BaseRequest; type is an unconstrained public string, default null.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetZJKEnterprise extends BaseRequest {
	/**
	 * 企业类型
	 */
	public String type;

}
