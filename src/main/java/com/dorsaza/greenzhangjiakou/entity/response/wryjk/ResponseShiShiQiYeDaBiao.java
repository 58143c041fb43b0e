package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

import java.io.Serializable;

/**
 * Same two fields as ResponseZhongDianWuRanYuanIndex and ResponseWuShuiChangIndex.
 */
public class ResponseShiShiQiYeDaBiao implements Serializable {

	/* Indicator label and its value. */
	public String BiaoZhi;
	public String Shuju;
}
