/*
 * Rounds numeric strings half-up to two decimals. On parse failure, k2d returns "0" and k2d2
 * returns the input unchanged.
 */
package com.dorsaza.greenzhangjiakou.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {
	/**
	 * 四舍五入,保留小数后两位
	 * 当字符串为空时,直接返回0
	 */
	public static String k2d(String num){
		if (TextUtils.isEmpty(num)) {
			return "0";
		}else if (TextUtils.equals("0", num)) {
			return "0";
		}
		String returnFormat = "0";
		try {
			Double value = Double.valueOf(num);
			// new BigDecimal(double) keeps the double's exact binary value, so "2.675" rounds to
			// 2.67, because that double lies just below 2.675.
			BigDecimal bigDecimal = new BigDecimal(value);
			BigDecimal rounded = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			// Going through a double drops trailing zeros and adds ".0" to whole numbers: "3.10"
			// gives "3.1" and "5" gives "5.0". Values of 1E7 and above come out in exponent form,
			// such as "1.0E7".
			returnFormat = String.valueOf(rounded.doubleValue());
		} catch (Exception e) {
		}
		return returnFormat;
	}
	
	/**
	 * 四舍五入,保留小数后两位
	 * 当字符串为空时返回0,无法解析时保留原值
	 */
	public static String k2d2(String num){
		if (TextUtils.isEmpty(num)) {
			return "0";
		}else if (TextUtils.equals("0", num)) {
			return "0";
		}
		String returnFormat = num;
		try {
			Double value = Double.valueOf(num);
			BigDecimal bigDecimal = new BigDecimal(value);
			BigDecimal rounded = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			returnFormat = String.valueOf(rounded.doubleValue());
		} catch (Exception e) {
		}
		return returnFormat;
	}
}
