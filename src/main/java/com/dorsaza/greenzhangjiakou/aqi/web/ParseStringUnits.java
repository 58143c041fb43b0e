/*
 * Converts SOAP values to strings. Null objects, missing keys and ksoap2's "anyType{}" rendering
 * of empty elements all become an empty string, so callers never receive null.
 */
package com.dorsaza.greenzhangjiakou.aqi.web;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseStringUnits {
	/**
	 * 从指定的Soap对象中获得String型value
	 * 
	 * @param soapObject
	 *            目标soap对象
	 * @param keyForValue
	 *            name值
	 * @return String 类型值
	 * */
	public static String getStringFormSoap(SoapObject soapObject,
			String keyForValue) {
		if (null == soapObject) {
			return "";
		}
		if (soapObject.hasProperty(keyForValue)) {
			Object object = soapObject.getProperty(keyForValue);
			if (object != null) {
				String value = String.valueOf(object);
				if (TextUtils.equals("anyType{}", value)) {
					value = "";
				}
				return value;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 对于Object类型的数据获得string
	 */
	public static String getStringFromObject(Object object) {
		// For example, a value of 12 gives "12", and an empty element gives "".
		String string = "";
		if (object != null) {
			string = String.valueOf(object);
			if (TextUtils.equals("anyType{}", string)) {
				string = "";
			}
		} else {
			string = "";
		}
		return string;
	}
}
