/*
 * Plain request object, not a BaseRequest subclass, with three public String fields.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

public class RequestGetGas10MinInfo {
	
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
}
