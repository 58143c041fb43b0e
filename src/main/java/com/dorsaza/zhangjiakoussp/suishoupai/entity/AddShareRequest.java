/*
 * Request for a new share, carrying content, author phone and time, title, position, addresses,
 * report text, attachment list and pollution type and site, all as strings.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 添加分享请求
 */
public class AddShareRequest extends BaseRequest {
	public String Content;
	public String CreatePhone;
	public String CreateTime;
	public String Title;
	public String Lat;
	public String Lon;
	public String ShareAddress;
	public String ReportContent;
	public String PollutionAddress;
	public String AttachList;
	public String PollutionType;
	public String PollutionSiteID;
}
