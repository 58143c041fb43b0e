/*
 * Request extending BaseRequest with five public String fields matching its wryjk namesake; date1
 * is text with no parsing here.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetWater24HourInfo extends BaseRequest {

	/**
	 * 报文主键
	 */
	public String pk_id;

	/**
	 * 监测指标
	 */
	public String zhiBiao;

	/**
	 * 企业名称
	 */
	public String PSCode;

	/**
	 * 排口类型
	 */
	public String PaiKouType;
	/**
	 * 时间
	 */
	public String date1;
}
