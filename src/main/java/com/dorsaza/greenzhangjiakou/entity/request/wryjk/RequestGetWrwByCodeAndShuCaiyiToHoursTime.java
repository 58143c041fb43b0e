/*
 * Plain object, not a BaseRequest subclass, holding a single public PSCode string.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

public class RequestGetWrwByCodeAndShuCaiyiToHoursTime {
	/**
	 * 地址名称
	 */
	public String PSCode;
}
