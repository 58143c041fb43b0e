/*
 * Wraps one web service call in a Callable and hands it, with the handler and message fields, to
 * the greenzhangjiakou WebService_Start.start, which delivers the result.
 */
package com.dorsaza.zhangjiakoussp.webservice;

import java.util.List;
import java.util.concurrent.Callable;

import android.os.Handler;

/**
 * 类<code>WebService_Start</code>在线程池中调用WebService，结果发给Handler：
 * what为请求码，obj为返回的数据（失败时为null），arg1、arg2原样带回
 */
public class WebService_Start {

	public void addCallBack(Handler handler, int what, String nameSpace, String methodName,
			String url, List<WebService_Canshu> canshuList) {
		// The short form passes 0 for both arg1 and arg2.
		addCallBack(handler, what, nameSpace, methodName, url, canshuList, 0, 0);
	}

	/**
	 * The parameters are final because the anonymous Callable captures them.
	 */
	public void addCallBack(Handler handler, int what, final String nameSpace,
			final String methodName, final String url,
			final List<WebService_Canshu> canshuList, int arg1, int arg2) {
		com.dorsaza.greenzhangjiakou.webservice.WebService_Start.start(handler, what, arg1, arg2,
				new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						// Runs only when start invokes the Callable; any exception from
						// GetWebServiceData propagates to start.
						return WebService_Conn.GetWebServiceData(nameSpace, methodName, url, canshuList);
					}
				});
	}
}
