/*
 * Request extending BaseRequest with three public String query fields; year is text, so no range
 * check.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 微信该界面中的月报
 */
public class RequestGetZBShuiZhiYueBao extends BaseRequest {

	public String year; // 查询年份
	public String RSMCode; //河流code
	public String ZBName; //指标名称
}
