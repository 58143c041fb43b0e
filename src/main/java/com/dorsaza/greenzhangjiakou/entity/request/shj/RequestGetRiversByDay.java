/*
 * Request extending BaseRequest with four public String fields; begDt and endDt are unparsed,
 * unchecked text.
 */
package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

//日资料
public class RequestGetRiversByDay extends BaseRequest {

	public String id;
	public String zhibiaoCode;
	public String begDt;
	public String endDt;
}
