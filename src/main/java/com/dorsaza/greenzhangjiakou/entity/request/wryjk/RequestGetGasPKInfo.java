/*
 * Request extending BaseRequest whose only added field is the PSCode string.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetGasPKInfo extends BaseRequest {
	/**
	 * 企业名称
	 */
	public String PSCode;

}
