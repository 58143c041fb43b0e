/*
 * Every field must stay a public String, because WebserviceMethod.getCansh casts each public
 * field's value to String when it builds the parameters.
 */
package com.dorsaza.greenzhangjiakou.report.entity;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 举报提交：每个公开字段以同名参数发送
 */
public class ReportSubmitRequest extends BaseRequest {
	public String Name;
	public String Department;
	public String Phone;
	public String Email;
	public String Address;
	public String PostCode;
	public String Title;
	public String Place;
	public String Content;
	public String CeaterPhone;// 举报人手机号
	public String AttachList;// 附件说明的json数组
}
