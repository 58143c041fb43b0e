/*
 * Request extending BaseRequest with four public String fields; date1 holds time as unparsed text.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetGas24HourInfo extends BaseRequest {

	
	/**
	 * 时间
	 */
	public String date1;
	
	public String pk_id;
	
	/**
	 * 监测指标
	 */
	public String zhiBiao;
	/**
	 * 企业名称
	 */
	public String PSCode;
}
