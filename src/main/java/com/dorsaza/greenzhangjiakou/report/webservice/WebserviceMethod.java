/*
 * Builds parameter lists from request objects by reflection and starts the report submit and query
 * calls through WebService_Start.
 */
package com.dorsaza.greenzhangjiakou.report.webservice;

import android.os.Handler;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;
import com.dorsaza.greenzhangjiakou.report.entity.ReportQueryRequest;
import com.dorsaza.greenzhangjiakou.report.entity.ReportSubmitRequest;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.greenzhangjiakou.webservice.WebService_Canshu;
import com.dorsaza.greenzhangjiakou.webservice.WebService_Start;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报服务的调用：回复以Message(what=reqId, obj=SoapObject)送到handler
 */
public class WebserviceMethod {
	// 请求的公开字段作为同名参数
	private static <T extends BaseRequest> List<WebService_Canshu> getCansh(T t) {
		// A null request yields an empty list, so the call still goes out, with no parameters.
		List<WebService_Canshu> relist = new ArrayList<WebService_Canshu>();
		if (t == null) {
			return relist;
		}
		// getFields returns the public fields, including inherited BaseRequest ones, in no order
		// the JDK promises; a public field that is not a String throws ClassCastException, which
		// is not caught here.
		for (Field field : t.getClass().getFields()) {
			try {
				// A null field value is passed on as a parameter with a null value.
				relist.add(new WebService_Canshu(field.getName(), (String) field.get(t)));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return relist;
	}

	/** 提交举报，Data为查询码 */
	public static void ReportSubmit(Handler handler, int reqId, ReportSubmitRequest request) {
		WebService_Start ws = new WebService_Start();
		ws.addCallBack(handler, reqId, WebServiceConfig.NAME_SPACE, "ReportSubmit", Commons.URL_REPORT, getCansh(request));
	}

	/** 查询举报进度，Data为进度说明（暂无时为空） */
	public static void ReportQuery(Handler handler, int reqId, ReportQueryRequest request) {
		WebService_Start ws = new WebService_Start();
		ws.addCallBack(handler, reqId, WebServiceConfig.NAME_SPACE, "ReportQuery", Commons.URL_REPORT, getCansh(request));
	}
}
