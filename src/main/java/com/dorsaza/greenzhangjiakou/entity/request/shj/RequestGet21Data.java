/*
 * Request object extending BaseRequest with a single public SectionCode string field.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 输微页面中获得所有日和周资料
 */
public class RequestGet21Data extends BaseRequest {

	public String SectionCode;
}
