package com.dorsaza.greenzhangjiakou.aqi.webservice;

import org.ksoap2.serialization.SoapObject;

/**
 * Parses a soap result with the zhangjiakoussp parser and copies OkFlag, ErrMsg and Data into this
 * package's DataTableResultInfo, so callers get the AQI subtype.
 */
public class ParseSoapDataTableResultInfo {

	/**
	 * OkFlag、ErrMsg与Data中的数据表，同com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo
	 */
	public static <T> DataTableResultInfo<T> parse(SoapObject result, Class<T> classToT) {
		com.dorsaza.greenzhangjiakou.parsesaop.DataTableResultInfo<T> read =
				com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo.parse(result, classToT);
		DataTableResultInfo<T> info = new DataTableResultInfo<T>();
		info.OkFlag = read.OkFlag;
		info.ErrMsg = read.ErrMsg;
		// Data is the same reference as in the parsed result, not a copy.
		info.Data = read.Data;
		return info;
	}
}
