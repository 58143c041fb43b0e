/*
 * Request extending BaseRequest with public id and zhibiaoCode strings, both null unless set.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 点击查询选择断面的时资料
 */
public class RequestGetRiversByHour extends BaseRequest {

	public String id;
	public String zhibiaoCode;
}
