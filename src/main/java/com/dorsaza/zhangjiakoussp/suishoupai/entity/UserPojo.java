/*
 * The logged-in user's name, phone, image and password, all strings.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

/**
 * 登录用户的信息
 */
public class UserPojo {
	public String userName;
	public String userPhone;
	public String userImage;
	public String userPassword;
}
