/*
 * Makes one blocking SOAP 1.1 call through ksoap2: it builds a request for the given namespace and
 * method, adds the parameters, posts it with the shared timeout to the URL with ?wsdl appended,
 * and returns the parsed response. Network, timeout and XML parse errors propagate to the caller.
 */
package com.dorsaza.greenzhangjiakou.webservice;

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

public class WebService_Conn {

	/**
	 * WebService 连接同步
	 * 
	 * @param nameSpace
	 *            - 命名空间
	 * @param methodName
	 *            - 方法名
	 * @param wsurl
	 *            - URL
	 * @param canshuList
	 *            - 参数数组
	 * @return 获取内容为空 - 返回Null
	 */
	public static Object GetWebServiceData(String nameSpace, String methodName,
			String wsurl, List<WebService_Canshu> canshuList) throws IOException,
			XmlPullParserException, SocketTimeoutException {
		// 调用方法的路径
		String endPoint = wsurl + "?wsdl";

		// 第二步：指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject(nameSpace, methodName);
		// 第三步：设置调用WebService接口需要传入的参数
		if (canshuList != null) {
			for (WebService_Canshu ws_Canshu : canshuList) {
				// Parameters go into the request in list order; a null list sends the call with no
				// parameters.
				rpc.addProperty(ws_Canshu.getKey(), ws_Canshu.getValue());
			}
		}
		// 第四步：生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;

		// 第五步:创建HttpTransportSE对象，传递WebService服务器端的URL
		HttpTransportSE htse = new HttpTransportSE(endPoint,
				WebServiceConfig.TIME_OUT);
		// With debug off, ksoap2 keeps no copy of the raw request and response text.
		htse.debug = false;

		// 第六步：调用WebService
		// 其中第一个参数为<命名空间+方法名>，第二个参数为SOAP信息.

		List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
		// Asks the server to close the connection after this response instead of keeping it alive.
		headerList.add(new HeaderProperty("Connection", "close"));
		
		htse.call(nameSpace + methodName, envelope, headerList);
		
		// 第七步：使用getResponse()方法获得WebService服务器端的响应结果
		// A null return means the response body held no content.
		return envelope.getResponse();
	}

}
