/*
 * Plain object, not extending BaseRequest, holding one public code string.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

public class RequestGetQiYeTuPianByCode {

	/**
	 * 企业名称/序号
	 */
	public String code;
}
