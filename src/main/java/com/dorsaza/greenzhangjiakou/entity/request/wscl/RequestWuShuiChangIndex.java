/*
 * Request extending BaseRequest with a single public type string, null until set.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestWuShuiChangIndex extends BaseRequest {

	/**
	 * 废水area
	 */
	public String type;

}
