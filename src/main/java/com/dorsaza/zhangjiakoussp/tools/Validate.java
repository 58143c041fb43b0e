/*
 * Checks a name and a mobile number against fixed patterns; null fails both.
 */
package com.dorsaza.zhangjiakoussp.tools;

/**
 * 输入校验
 */
public class Validate {

	/**
	 * 中文姓名：2到10个汉字，可含间隔号·
	 */
	public static boolean IsChinaName(String name) {
		// The first and last characters must be hanzi, with up to 8 hanzi or · between, so · can
		// never start or end a name.
		return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,8}[\\u4e00-\\u9fa5]");
	}

	/**
	 * 大陆手机号：1开头的11位数字
	 */
	public static boolean IsMobilePhone(String phone) {
		// The second digit must be 3 to 9, and there are 11 digits in all.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
