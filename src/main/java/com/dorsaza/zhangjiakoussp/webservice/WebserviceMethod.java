/*
 * Each SuiShouPai method turns its arguments into a list of SOAP parameters and passes it to
 * addCallBack on a fresh WebService_Start. The call also carries the caller's Handler, the request
 * id, the shared namespace, the report-sharing endpoint and the operation name from
 * WebServiceConfig.SuiShouPai. getCansh reads the public fields of a BaseRequest subclass by
 * reflection, so those public fields define the parameters that are sent. The two ranking methods
 * build their lists by hand instead, and two overloads pass one extra int followed by 0.
 */
package com.dorsaza.zhangjiakoussp.webservice;

import android.os.Handler;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.AddShareRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.AddShareReviewRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.DeleteShareRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareList2Request;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdatePraiseCountRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdateShareReportUserRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserLoginRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserRegisterRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 为WebService请求统一设置参数
 */
public class WebserviceMethod {
    //配置请求参数
    private static<T extends BaseRequest> List<WebService_Canshu> getCansh(T t){
    	// A null request gives an empty list, so the operation goes out with no arguments rather
    	// than failing.
    	if(t==null){
    		return new ArrayList<WebService_Canshu>();
    	}
    	List<WebService_Canshu> relist=new ArrayList<WebService_Canshu>();
		// getFields returns only public fields, including public ones inherited from BaseRequest,
		// so non-public fields are never sent. Java does not guarantee any order for these fields,
		// so the parameter order is not fixed.
		Field[] fields = t.getClass().getFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				// The field name becomes the parameter name. Every public field must hold a String
				// or null, because any other type makes the cast throw ClassCastException, which
				// the catches below do not handle.
				WebService_Canshu cansh=new WebService_Canshu(field.getName(),(String)field.get(t));
				relist.add(cansh);
			} catch (IllegalAccessException e) {
				// A field that cannot be read is logged and skipped, and the call still goes out
				// without that parameter.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
    	// The list holds one entry per readable public field, for example two entries for a
    	// request with two public String fields.
    	return relist;
    	
    }
    /**
     * 手机端随手拍调用方法
     */
    public static class SuiShouPai {
    	/**
    	 * A new WebService_Start is made for every call, so no instance is shared between
    	 * requests.
    	 */
    	public static void UserLogin(Handler mhandler,int reqId,UserLoginRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.UserLogin, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
    	public static void UserRegister(Handler mhandler,int reqId,UserRegisterRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.UserRegister, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
    	public static void UpdateShareReportUser(Handler mhandler,int reqId,UpdateShareReportUserRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.UpdateShareReportUser, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
    	/**
    	 * position is forwarded as an extra argument, followed by 0, through the longer
    	 * addCallBack overload; the other methods use the shorter one.
    	 */
    	public static void UpdatePraiseCount(Handler mhandler,int reqId,UpdatePraiseCountRequest request,int position){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.UpdatePraiseCount, WebServiceConfig.URL_SuiShouPai,
					getCansh(request),position,0);
		}
    	/**
    	 * The parameters come from the public fields of ShareReviewListRequest.
    	 */
    	public static void ShareReviewList(Handler mhandler,int reqId,ShareReviewListRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.ShareReviewList, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * Calls the same ShareList operation as the overload below, but without the extra page
		 * argument.
		 */
		public static void ShareList(Handler mhandler,int reqId,ShareListRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.ShareList, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * tmpPager is passed with a trailing 0 in the same way as position in UpdatePraiseCount.
		 */
		public static void ShareList(Handler mhandler,int reqId,ShareListRequest request,int tmpPager){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.ShareList, WebServiceConfig.URL_SuiShouPai,
					getCansh(request),tmpPager,0);
		}
		/**
		 * Same pattern as ShareList, but it calls the ShareList2 operation with the fields of
		 * ShareList2Request.
		 */
		public static void ShareList2(Handler mhandler,int reqId,ShareList2Request request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.ShareList2, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * The parameters come from the public fields of DeleteShareRequest.
		 */
		public static void DeleteShare(Handler mhandler,int reqId,DeleteShareRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.DeleteShare, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * The parameters come from the public fields of AddShareReviewRequest.
		 */
		public static void AddShareReview(Handler mhandler,int reqId,AddShareReviewRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.AddShareReview, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * The parameters come from the public fields of AddShareRequest, through the same
		 * reflective mapping.
		 */
		public static void AddShare(Handler mhandler,int reqId,AddShareRequest request){
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.AddShare, WebServiceConfig.URL_SuiShouPai,
					getCansh(request));
		}
		/**
		 * The list is built by hand: one parameter named "time" holding the caller's date string
		 * as given, with no formatting applied here.
		 */
		public static void GetLingJiangPaiMing(Handler mhandler,int reqId,String date){
			List<WebService_Canshu> canshuList = new ArrayList<WebService_Canshu>();
			canshuList.add(new WebService_Canshu("time", date));
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.GetLingJiangPaiMing, WebServiceConfig.URL_SuiShouPai,
					canshuList);
		}
		
		/**
		 * Sends an empty but non-null list, so the ranking operation is called without arguments.
		 */
		public static void GetJuBaoPaiMing(Handler mhandler,int reqId){
			List<WebService_Canshu> canshuList = new ArrayList<WebService_Canshu>();
			WebService_Start ws = new WebService_Start();
			ws.addCallBack(mhandler, reqId, WebServiceConfig.NAME_SPACE, WebServiceConfig.SuiShouPai.GetJuBaoPaiMing, WebServiceConfig.URL_SuiShouPai,
					canshuList);
		}
    }
}
