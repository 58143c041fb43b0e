/*
 * Name and value pair sent as one web service parameter; neither can change after construction,
 * and the value may be null.
 */
package com.dorsaza.greenzhangjiakou.webservice;

/**
 * 类<code>WebService_Canshu</code>一个WebService参数：名称与值
 */
public class WebService_Canshu {

	private String key;

	private String value;

	public WebService_Canshu(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
