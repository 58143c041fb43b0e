/*
 * Login request with phone and password as strings.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 登录请求
 */
public class UserLoginRequest extends BaseRequest {
	public String Phone;
	public String Password;
}
