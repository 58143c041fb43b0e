/*
 * Request to like a share, with the liker's phone and the time.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 点赞请求
 */
public class UpdatePraiseCountRequest extends BaseRequest {
	public String ShareID;
	public String PraisePhone;
	public String PraiseTime;
}
