/*
 * Derives every service address from one root: the release host plus a port, passed through the
 * other config class's server(), then joined with service path segments. From this chain come the
 * report-sharing SOAP endpoint, its attachment folder and its upload handler. The class also holds
 * the namespace, the timeout and the error codes, and SuiShouPai lists the operation names that
 * WebserviceMethod sends.
 */
package com.dorsaza.zhangjiakoussp.webservice;

/**
 * 类<code>WebServiceConfig</code>存放全局的连接方法常量。
 */
public class WebServiceConfig {
    
    // 正式地址
	private static final String WEB_ROOT_RELEASE="http://203.0.113.10";
	
	// 测试地址
	private static final String WEB_ROOT_TEST="";
	
	/**
	 * Ends in "/" so that the path segments below can be appended without adding a separator.
	 */
	private static final String WEB_ROOT_PORT1=":8001/";
	
    // 服务根地址，系统属性zjk.server可替换其协议、主机与端口
    private static final String WEB_ROOT = com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig.server(WEB_ROOT_RELEASE + WEB_ROOT_PORT1);

    /**
     * These static fields run a method call, so they are set in declaration order at class load;
     * every derived address must stay below WEB_ROOT.
     */
    private static final String WEB_ROOT_WS = WEB_ROOT + "HuanJingXinXi/WS/";
    
    private static final String WEB_ROOT_SuiSHouPai_WS = WEB_ROOT + "ZJKSuiShouPai/";
    
    private static final String WEB_ROOT_SuiSHouPai_TEST = WEB_ROOT + "ZJKSuiShouPai-Test/";
    
    /**
     * If either this flag or isTest is true, URL_SuiShouPai switches to the test path. With both
     * false, the release path is used.
     */
    private static final boolean _SuiSHouPaiisTest = false;
	
    private static final boolean isTest = false;
	
    // WebService命名空间
    public static final String NAME_SPACE = "http://tempuri.org/";
    
	// 请求超时时间
	public static final int TIME_OUT = 200000;

	// 返回XML解析异常的异常码
	public static final int FAILT_PULL_XML = 0xFFFF01;
	
	// 返回接口请求超时的异常码
	public static final int FAILT_TIME_OUT = 0xFFFF02;
	
    /**
     * WebService URL地址
     */
    private static final String WEB_URL = WEB_ROOT_WS;
    
    /**
     * 随手拍WebService URL地址
     */
    public static final String URL_SuiShouPai = (isTest||_SuiSHouPaiisTest) ? WEB_ROOT_SuiSHouPai_TEST+"Share.asmx":
		WEB_ROOT_SuiSHouPai_WS+"Share.asmx";
    
    /**
     * Built from the release path directly, so the test flags do not affect the image or upload
     * addresses.
     */
    public static final String IMAGE_URL=WEB_ROOT_SuiSHouPai_WS + "Attachment/";	
 
    public static final String UPLOAD_URL= IMAGE_URL + "FileUp.ashx";
    
    private static final String WEB_SuiSHouPai_URL=WEB_ROOT_SuiSHouPai_WS;
    
    /**
     * 手机端随手拍接口方法名
     */
    public static class SuiShouPai {
    	/**
    	 * Each value is used both as the SOAP operation name and, appended to NAME_SPACE, as the
    	 * SOAP action.
    	 */
    	public static final String UserLogin="UserLogin";//用户登陆
    	
    	public static final String UserRegister ="UserRegister";//用户注册
    	
    	public static final String UpdateShareReportUser = "UpdateShareReportUser";//分享举报

    	public static final String UpdatePraiseCount = "UpdatePraiseCount";//分享点赞

    	public static final String ShareReviewList = "ShareReviewList";//获取某个分享的详细评论

    	public static final String ShareList = "ShareList";//获取分享列表
    	
    	public static final String ShareList2 = "ShareList2";//获取某个用户的分享列表

    	public static final String DeleteShare = "DeleteShare";//删除分享

    	public static final String AddShareReview = "AddShareReview";//回复评论

    	public static final String AddShare = "AddShare";//添加分享

    	public static final String GetLingJiangPaiMing = "GetLingJiangPaiMing";//领奖排行榜

    	public static final String GetJuBaoPaiMing = "GetJuBaoPaiMing";//举报排行榜
    }

}
