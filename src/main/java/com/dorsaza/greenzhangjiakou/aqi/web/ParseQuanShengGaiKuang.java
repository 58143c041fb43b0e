/*
 * Unwraps a dataset-style SOAP response. When diffgram and its DocumentElement are both present,
 * the rows go to ParseSoapDataTable.parse for classToT; otherwise the method returns null.
 */
package com.dorsaza.greenzhangjiakou.aqi.web;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ParseQuanShengGaiKuang {

	/** 解析 diffgram/DocumentElement 格式的数据表 */
	public static <T> List<T> getData(SoapObject result, Class<T> classToT) {
		if (result.hasProperty("diffgram")) {
			SoapObject diffgram = (SoapObject) result.getProperty("diffgram");
			if (diffgram.hasProperty("DocumentElement")) {
				SoapObject documentElement = (SoapObject) diffgram
						.getProperty("DocumentElement");
				return ParseSoapDataTable.parse(documentElement,
						classToT);
			}
		}
		return null;
	}
}
