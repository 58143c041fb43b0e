/*
 * Holds the report upload and service addresses, plus the list of place names offered for a
 * report.
 */
package com.dorsaza.greenzhangjiakou.report.webservice;

import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;

/**
 * URL_REPORT keeps URL_DQ up to and including its last slash and appends the file name, so
 * .../WS/A.asmx becomes .../WS/ReportWebService.asmx; with no slash, only the file name remains.
 */
public class Commons {

	/**
	 * 附件上传地址，同随手拍
	 */
	public static String UPLOAD_URL = com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig.UPLOAD_URL;

	/**
	 * 举报WebService，与其它服务同在HuanJingXinXi/WS/下
	 */
	public static String URL_REPORT = WebServiceConfig.URL_DQ.substring(0, WebServiceConfig.URL_DQ.lastIndexOf('/') + 1)
			+ "ReportWebService.asmx";

	/**
	 * 举报地点：张家口市的区县
	 */
	public static String[] places2 = { "桥东区", "桥西区", "宣化区", "下花园区", "万全区", "崇礼区", "张北县", "康保县",
			"沽源县", "尚义县", "蔚县", "阳原县", "怀安县", "怀来县", "涿鹿县", "赤城县" };
}
