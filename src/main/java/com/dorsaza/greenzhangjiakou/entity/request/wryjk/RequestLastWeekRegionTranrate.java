/*
 * Request extending BaseRequest with one public code string, null until set.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestLastWeekRegionTranrate extends BaseRequest {
	/**
	 * key
	 */
	public String code;

}
