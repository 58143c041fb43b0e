/*
 * Starts the CityInfoIndex call with no parameters on the city air service; the reply reaches
 * handler as a Message with the given what, and obj is null on failure.
 */
package com.dorsaza.greenzhangjiakou.aqi.webservice;

import java.util.ArrayList;

import android.os.Handler;

import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.greenzhangjiakou.webservice.WebService_Canshu;
import com.dorsaza.greenzhangjiakou.webservice.WebService_Start;

/**
 * 城市空气质量服务的调用
 */
public class WebserviceMethod_AQI {

	public static void CityInfoIndex(Handler handler, int what) {
		new WebService_Start().addCallBack(handler, what, WebServiceConfig.NAME_SPACE, "CityInfoIndex",
				Commons.airstationServer, new ArrayList<WebService_Canshu>());
	}
}
