/*
 * Request for the reviews of one share, named by ShareID.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 评论列表请求
 */
public class ShareReviewListRequest extends BaseRequest {
	public String ShareID;
}
