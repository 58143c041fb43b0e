/*
 * Request extending BaseRequest with four public strings; the wryjk namesake lacks BaseRequest, so
 * check which package is imported.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetWater10MinInfo extends BaseRequest {

	/**
	 * 报文主键pk_id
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

}
