/*
 * Parameter type for this package; the constructor only forwards the name and value to the
 * greenzhangjiakou WebService_Canshu.
 */
package com.dorsaza.zhangjiakoussp.webservice;

/**
 * 类<code>WebService_Canshu</code>一个WebService参数：名称与值
 */
public class WebService_Canshu extends com.dorsaza.greenzhangjiakou.webservice.WebService_Canshu {

	public WebService_Canshu(String key, String value) {
		super(key, value);
	}
}
