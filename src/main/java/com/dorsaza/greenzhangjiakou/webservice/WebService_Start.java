/*
 * Runs a web service call on the executor from WebServiceExecutorService and always posts exactly
 * one Message back to the handler, whether the call returned or threw.
 */
package com.dorsaza.greenzhangjiakou.webservice;

import java.util.List;
import java.util.concurrent.Callable;

import android.os.Handler;
import android.util.Log;

/**
 * 类<code>WebService_Start</code>在线程池中调用WebService，结果发给Handler：
 * what为请求码，obj为返回的数据，调用失败时obj为null
 */
public class WebService_Start {

	private static final String TAG = "WebService_Start";

	public void addCallBack(Handler handler, int what, final String nameSpace,
			final String methodName, final String url,
			final List<WebService_Canshu> canshuList) {
		// arg1 and arg2 are always 0 for calls started through addCallBack.
		start(handler, what, 0, 0, new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				return WebService_Conn.GetWebServiceData(nameSpace, methodName, url, canshuList);
			}
		});
	}

	/**
	 * 在WebServiceExecutorService的线程池中执行call，把结果以Message(what, arg1, arg2, obj)发给handler
	 */
	public static void start(final Handler handler, final int what, final int arg1,
			final int arg2, final Callable<Object> call) {
		WebServiceExecutorService.INSTANCE.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Object obj = null;
				try {
					obj = call.call();
				} catch (Exception e) {
					// The exception is only logged; the handler sees a null obj and cannot tell a
					// failure from a call that returned null.
					Log.e(TAG, "web service call failed", e);
				}
				handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
			}
		});
	}
}
