/*
 * Paged request for shares, filtered by user phone, with the page number sent as a string.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 分享列表请求：UserPhone为"-1"时取全部用户，pageindex从1开始
 */
public class ShareListRequest extends BaseRequest {
	public String UserPhone;
	public String pageindex;
}
