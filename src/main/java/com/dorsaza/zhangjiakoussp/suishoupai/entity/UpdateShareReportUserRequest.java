/*
 * Request to change a user's details: phone, password, name and head portrait.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 修改用户信息请求
 */
public class UpdateShareReportUserRequest extends BaseRequest {
	public String Phone;
	public String Password;
	public String Name;
	public String HeadPortrait;
}
