/*
 * Registration request carrying account name, password, phone and avatar image name, extending
 * BaseRequest.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

public class UserRegisterRequest extends BaseRequest {
	
	public String Name;  //用户帐号
	public String Password;//密码
	public String Phone; // 电话号码
	public String HeadPortrait;  //头像图片名称
}
