/*
 * Request extending BaseRequest; year and month travel as separate unvalidated strings, not a date
 * type.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 判读界面月报切换月的情况下只有相应月的断面才是请求，否则为空
 */
public class RequestGetRiversSectionByMonth extends BaseRequest {

	public String year;
	public String month;
	
}
