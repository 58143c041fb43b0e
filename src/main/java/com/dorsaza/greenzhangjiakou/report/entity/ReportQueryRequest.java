/*
 * Request whose public fields become service parameters; Report_ID is sent under that exact name.
 */
package com.dorsaza.greenzhangjiakou.report.entity;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 举报进度查询：Report_ID为提交时得到的查询码
 */
public class ReportQueryRequest extends BaseRequest {
	public String Report_ID;
}
