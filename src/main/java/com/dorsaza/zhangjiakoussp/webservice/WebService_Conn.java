/*
 * Performs one blocking SOAP 1.1 call. It builds the request from a namespace, a method name and
 * key/value parameters, posts it to the given address with the shared timeout, and returns the
 * response body. Network, timeout and parse exceptions are not caught here and propagate to the
 * caller.
 */
package com.dorsaza.zhangjiakoussp.webservice;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类<code>WebService_Conn</code>连接Web服务 
 */
public class WebService_Conn
{
	
	/**
	 * 得到服务端返回的结果
	 * @param nameSpace 命名空间
	 * @param doMethod 方法名
	 * @param wsurl webservice地址
	 * @param canshuList 参数
	 * @return 服务端返回的结果
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws SocketTimeoutException
	 */
	public static Object GetWebServiceData(String nameSpace, String doMethod,
			String wsurl, List<WebService_Canshu> canshuList) throws IOException,
			XmlPullParserException, SocketTimeoutException
	{
		// NAME_SPACE ends in a slash, so the method name is appended directly to form the action.
		String soapAction = nameSpace + doMethod;
		// The endpoint is requested with "?wsdl" appended, for example ".../Share.asmx?wsdl".
		wsurl = wsurl + "?wsdl";
		// 指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject(nameSpace, doMethod);

		// 设置需调用WebService接口需要传入的参数
		if (canshuList != null)
		{
			for (WebService_Canshu pojo : canshuList)
			{
				// Properties are added in list order, which is the order they take in the request
				// body; a null list sends the operation with no arguments.
				rpc.addProperty(pojo.getKey(), pojo.getValue());
			}
		}

		// 生成调用WebService方法的SOAP请求信息
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 按.NET webservice的方式编码
		envelope.dotNet = true;

		// 创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE ht = new HttpTransportSE(wsurl,
				WebServiceConfig.TIME_OUT);
		// Leaves request and response dumps off on the transport.
		ht.debug = false;

		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
		// Asks the server to close the connection after the response instead of keeping it open
		// for reuse.
		headers.add(new HeaderProperty("Connection", "close"));

		// 调用WebService
		ht.call(soapAction, envelope, headers);
		// 获取返回的结果
		return envelope.getResponse();
	}
}
