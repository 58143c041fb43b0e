/*
 * Request extending BaseRequest with one public ID string, null until set.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 通过ID查询水源地
 */
public class RequestGetZJKWaterSourceByID extends BaseRequest {

	public String ID;
}
