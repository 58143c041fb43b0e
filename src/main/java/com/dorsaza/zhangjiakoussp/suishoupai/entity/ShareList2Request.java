/*
 * Request for shares near a point, with the user's phone, the centre as lat and lon strings, and
 * the range.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 附近分享请求：lat、lon为中心点，FanWei为范围
 */
public class ShareList2Request extends BaseRequest {
	public String UserPhone;
	public String lat;
	public String lon;
	public String FanWei;
}
