package com.dorsaza.greenzhangjiakou.entity.response.wscl;

import java.io.Serializable;

/**
 * Same two text fields as the wryjk indicator classes. Shuju needs parsing before any arithmetic.
 */
public class ResponseWuShuiChangIndex implements Serializable {

	/* Indicator label and its value. */
	public String BiaoZhi;
	public String Shuju;
}
