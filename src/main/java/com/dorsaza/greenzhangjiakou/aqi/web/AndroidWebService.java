/*
 * Makes one blocking SOAP 1.1 call through ksoap2. It builds a request for doMethod under
 * nameSpace from the given name/value pairs and posts it to wsurl with "?wsdl" appended. It
 * returns the response body as a SoapObject, or null when the call fails.
 */
package com.dorsaza.greenzhangjiakou.aqi.web;

import com.dorsaza.greenzhangjiakou.aqi.webservice.Webservicecanshu;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AndroidWebService {
	/**
	 * 调用WebService，获得返回的结果
	 * 
	 * @return SoapObject 类型对象，失败时为 null
	 * 
	 * **/
	public static SoapObject GetWebServiceData(String nameSpace,
			String doMethod, String wsurl, List<Webservicecanshu> params) {

		SoapObject result = null;
		// SOAP Action
		String soapAction = nameSpace + doMethod;
		// The SOAP action above is a plain concatenation, so nameSpace must already end with its
		// separator; for example "ns/" and "M" give "ns/M".
		String wsdlUrl = wsurl + "?wsdl";

		// 创建SoapObject对象，2 个参数：nameSpace, doMethod
		SoapObject rpc = new SoapObject(nameSpace, doMethod);
		// Parameters are added in list order; a null list sends the method with no arguments.
		if (params != null) {
			for (Webservicecanshu canshu : params) {
				rpc.addProperty(canshu.canshuming, canshu.value);

			}

		}

		// 创建SoapSerializationEnvelope 对象,同时指定soap 版本号
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 选择版本为SoapEnvelope.VER11

		// 设置 SoapObject 作为 SoapSerializationEnvelope 的 bodyOut 参数
		envelope.bodyOut = rpc;
		// dotNet makes ksoap2 encode the request the way .NET services expect.
		envelope.dotNet = true;
		// 创建 HttpTransportSE 对象，并指定服务器的URL
		HttpTransportSE transport = new HttpTransportSE(wsdlUrl, 200000);
		// The transport waits up to 200000 ms (200 s) for the server.
		transport.debug = true;// 设置是否调试
		// 调用 WebService 方法
		try {
			transport.call(soapAction, envelope);
			if (envelope.getResponse() != null) {
				result = (SoapObject) envelope.getResponse();
			}

		} catch (Exception e) {
			// Any exception is printed and the method returns null, including a response that
			// cannot be cast to SoapObject.
			e.printStackTrace();

		}
		return result;

	}
}
