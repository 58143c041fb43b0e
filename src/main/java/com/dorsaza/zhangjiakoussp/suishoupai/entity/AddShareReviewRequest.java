/*
 * Request to post a review on a share; ParentReviewID and TopReviewID place it in a thread of
 * reviews.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 评论请求：TopReviewID为"-1"时为直接评论
 */
public class AddShareReviewRequest extends BaseRequest {
	public String ShareID;
	public String ParentReviewID;
	public String TopReviewID;
	public String ReviewContent;
	public String CreateTime;
	public String CreatePhone;
}
