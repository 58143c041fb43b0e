/*
 * Plain object, not extending BaseRequest, with four public String fields including PaiKouType.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

public class RequestGetWater10MinInfo {

	
	/**
	 * 排口类型
	 */
	public String PaiKouType;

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
}
