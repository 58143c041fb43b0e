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
			String doMethod, String wsurl, List<Webservicecanshu> List) {

		// Stays null on any failure, because errors are caught and only printed, so callers must
		// null-check.
		SoapObject Result = null;
		// SOAP Action
		String SOAP_ACTION = nameSpace + doMethod;
		// The caller passes the bare service address, since "?wsdl" is appended here.
		String wsurl1 = wsurl + "?wsdl";

		// 创建SoapObject对象，2 个参数：nameSpace, doMethod
		SoapObject rpc = new SoapObject(nameSpace, doMethod);
		if (List != null) {
			for (Webservicecanshu Webservicecanshu : List) {
				rpc.addProperty(Webservicecanshu.canshuming, Webservicecanshu.value);

			}

		}

		// 创建SoapSerializationEnvelope 对象,同时指定soap 版本号
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 选择版本为SoapEnvelope.VER11

		// 设置 SoapObject 作为 SoapSerializationEnvelope 的 bodyOut 参数
		envelope.bodyOut = rpc;
		// Makes ksoap2 encode parameters in the form .NET services expect.
		envelope.dotNet = true;
		// 创建 HttpTransportSE 对象，并指定服务器的URL
		HttpTransportSE ms = new HttpTransportSE(wsurl1, 200000);
		ms.debug = true;// 设置是否调试
		// 调用 WebService 方法
		try {
			ms.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {
				Result = (SoapObject) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return Result;

	}
}
