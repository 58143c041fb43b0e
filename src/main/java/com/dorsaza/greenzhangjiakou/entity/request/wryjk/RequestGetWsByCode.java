/*
 * Plain single-field PSCode holder that, unlike its wscl namesake, skips BaseRequest.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

public class RequestGetWsByCode {

	/**
	 * 地址名称
	 */
	public String PSCode;
}
