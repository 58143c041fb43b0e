package com.elsavik.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	public StringUtil() {

	}

	/**
	 * @Title: getFileName
	 * @Description: 从附件的链接地址中获取文件名称
	 * @param filePath
	 * @return String
	 */
	public static String getFileName(String filePath) {
		// Returns "" on any exception, such as a null path.
		String result = "";
		try {
			// Takes the last path segment and joins its dot-separated pieces except the last. For
			// "a/b/report.v2.pdf" that gives "report.v2". A name with no dot, such as "a/readme",
			// gives "".
			String[] strs = filePath.split("/");
			strs = strs[strs.length - 1].split("\\.");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < strs.length; i++) {
				if (i != strs.length - 1) {
					sb.append(strs[i]);
					if (i != strs.length - 2) {
						sb.append(".");
					}
				}
			}

			result = sb.toString();

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将数字类型转换为BigDecimal类型并指定保留的小数
	 * 
	 * @Title: changeNumberType
	 * @param convert
	 * @param restNum
	 * @return String
	 */
	public static String changeNumberType(String convert, int restNum) {
		// A non-numeric string throws NumberFormatException here, which is not caught.
		double d = Double.parseDouble(convert);
		return changeNumberType(d, restNum);
	}

	/**
	 * 将数字类型转换为BigDecimal类型并指定保留的小数
	 * 
	 * @Title: changeNumberType
	 * @param convert
	 * @param restNum
	 * @return String
	 */
	public static String changeNumberType(double convert, int restNum) {
		// BigDecimal(double) keeps the exact binary value. HALF_UP therefore rounds that value, so
		// 1.005 to 2 places gives 1.00, not 1.01.
		BigDecimal big = new BigDecimal(convert);
		big = big.setScale(restNum, RoundingMode.HALF_UP);

		String strFormatRest = "";
		// Builds one "0" per decimal place, so 3.14159 with 2 gives the pattern "##0.00" and the
		// result "3.14". For 0 places, 0.5 becomes "1".
		for (int i = 0; i < restNum; i++) {
			strFormatRest = strFormatRest + "0";
		}

		DecimalFormat df;
		if (strFormatRest.length() > 0) {
			df = new DecimalFormat("##0." + strFormatRest);
		} else {
			df = new DecimalFormat("##0");
		}

		// The number is already at the right scale, so formatting only lays out digits, using the
		// default locale's decimal separator.
		return df.format(big);
	}

	/**
	 * getUrlList(获取标签URL地址)
	 * 
	 * @param fileNameArray
	 * @param url
	 * @return List<String> 返回类型
	 */
	public static List<String> getUrlList(String fileNameArray, String url) {
		List<String> attachList = new ArrayList<String>();
		try {
			// Input is ";"-separated entries, each "x,name". Only the part after the first comma
			// is prefixed with url: "a,1.jpg;b,2.jpg" with url "U" gives ["U1.jpg", "U2.jpg"].
			String[] attachArray = fileNameArray.split(";");
			for (int i = 0; i < attachArray.length; i++) {
				String[] fileString = attachArray[i].split(",");
				attachList.add(url + fileString[1]);
			}
			for (String string : attachList) {
				System.out.println("StringUtil-getUrlList-AttachList:" + string);
			}

		} catch (Exception e) {
			// Any entry without a comma, an empty string or a null input makes the whole result
			// empty, not partial.
			attachList.clear();
		}
		return attachList;
	}

}
