/*
 * One review in a list, with its author, time, text and the ids that place it in a thread.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

/**
 * 评论列表中的一条评论
 */
public class ShareReviewListResponse {
	public String ReviewID;
	public String HeadPortrait;
	public String CreateName;
	public String CreateTime;
	public String ReviewContent;
	public String ParentReviewID;
	public String TopReviewID;
}
