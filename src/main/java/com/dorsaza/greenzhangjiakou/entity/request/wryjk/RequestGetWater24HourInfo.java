/*
 * Request extending BaseRequest with five public String fields; date1 is unparsed text, and a
 * same-named class exists in package wscl.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetWater24HourInfo extends BaseRequest {

	/**
	 * 污染源废水实时信息主键
	 */
	public String pk_id;

	/**
	 * 监测指标名称
	 */
	public String zhiBiao;

	/**
	 * 企业名称，
	 */
	public String PSCode;

	/**
	 * 页面Hours
	 */
	public String date1;

	/**
	 * 排口类型
	 */
	public String PaiKouType;
}
