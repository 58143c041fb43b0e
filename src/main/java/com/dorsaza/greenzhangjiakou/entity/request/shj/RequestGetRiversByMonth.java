/*
 * Request extending BaseRequest; year and id are public strings, null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 月资料
 */
public class RequestGetRiversByMonth extends BaseRequest {

	public String year;
	public String id;
	
	
}
