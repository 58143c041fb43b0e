/*
 * Request extending BaseRequest; type is free text, so values are not restricted here.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetZJKEnterprise extends BaseRequest {

	/**
	 * 企业类型：空气、水、固体废物、生态
	 */
	public String type;

}
