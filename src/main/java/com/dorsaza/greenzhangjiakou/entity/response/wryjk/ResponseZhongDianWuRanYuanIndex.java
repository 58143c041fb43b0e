package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

import java.io.Serializable;

/**
 * Shuju is text even when it holds a number, and null if unset.
 */
public class ResponseZhongDianWuRanYuanIndex implements Serializable{


	/* Indicator label and its value. */
	public String BiaoZhi;
	public String Shuju;
}
