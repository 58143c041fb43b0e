/*
 * Central settings for the SOAP client: the target namespace, the request timeout, two int codes,
 * the four service endpoint URLs and, in nested classes, the operation names sent to them.
 * server() rewrites a URL's scheme, host and port from the zjk.server system property and is
 * applied while this class initializes, so the endpoint constants are fixed from then on. A call
 * to WebService_Conn.GetWebServiceData takes a namespace, one of these method names and an
 * endpoint URL.
 */
package com.dorsaza.greenzhangjiakou.webservice;

public class WebServiceConfig {
	
	/**
	 * tempuri.org is the default namespace of .NET ASMX services; WebService_Conn joins the
	 * namespace it is given with the method name to form the SOAP action.
	 */
	public final static String NAME_SPACE = "http://tempuri.org/";
	
	private final static String WEB_ROOT_RELEASE = "http://203.0.113.10";

	private final static String WEB_ROOT_TEST = "";
	
	private final static String WEB_ROOT_PORT1 = ":8001/";
	
	private final static boolean isTest = false;// true为测试版 false为正式版
	
	/**
	 * Passed to HttpTransportSE as its timeout, which ksoap2 takes in milliseconds, so 200000
	 * means 200 seconds.
	 */
	public final static int TIME_OUT = 200000;
	
	public final static int FAILT_PULL_XML = 0xFFFF01;
	
	public final static int FAILT_TIME_OUT = 0xFFFF02;
	
	/**
	 * Not a compile-time constant because it calls server(), so it is set during class
	 * initialization; the URL_ fields below read it and must stay declared after it, or they would
	 * see null and begin with the text null.
	 */
	private final static String WEB_ROOT_WS = server((isTest ? WEB_ROOT_TEST
			: WEB_ROOT_RELEASE) + (isTest ? "" : WEB_ROOT_PORT1) + "HuanJingXinXi/WS/");

	/**
	 * The system property zjk.server (for example "http://127.0.0.1:18087/") replaces the scheme,
	 * host and port of url; the path stays. Unset, url stays as it is.
	 */
	public static String server(String url) {
		// Read on every call rather than cached, so a property set after class initialization
		// affects later calls but not URL constants already built.
		String server = System.getProperty("zjk.server");
		// An unset and an empty property both mean no override.
		if (server == null || server.length() == 0) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]*/?", server.endsWith("/") ? server : server + "/");
	}
	
	//***********************************************WebService URL***************************************************//
	
	/**
	 * 水环境WebService
	 */
	public final static String URL_SHJ = WEB_ROOT_WS + "SHJWebService.asmx";
	
	/**
	 * 大气WebService
	 */
	public final static String URL_DQ = WEB_ROOT_WS + "DQWebService.asmx";

	/**
	 * 污水处理WebService
	 */
	public final static String URL_WSCL = WEB_ROOT_WS + "WSCLWebService.asmx";
	
	/**
	 * 污染源监控WebService
	 */
	public final static String URL_WRYJK = WEB_ROOT_WS + "WRYJKWebService.asmx";
	
	private final static String WEB_URL = WEB_ROOT_WS;
	
	//***********************************************Method Name***************************************************//
	/**
	 * 水环境
	 */
	public static class SHJ{
		/**
		 * Each value equals its constant's name and is sent as the SOAP method name, here for the
		 * SHJWebService.asmx endpoint.
		 */
		public final static String GetDuanMianNewCode = "GetDuanMianNewCode";
		public final static String GetRivers = "GetRivers";
		public final static String GetRiversByHour = "GetRiversByHour";
		public final static String GetRiversByDay = "GetRiversByDay";
		public final static String GetRiversByMonth = "GetRiversByMonth";
		public final static String Get21Data = "Get21Data";
		public final static String GetZJKWaterSource = "GetZJKWaterSource";
		public final static String GetZJKWaterSourceByID = "GetZJKWaterSourceByID";
		public final static String GetZJKWaterSourceByName = "GetZJKWaterSourceByName";
		public final static String GetZBList = "GetZBList";
		public final static String GetZBShuiZhiYueBao = "GetZBShuiZhiYueBao";
		public final static String GetRiversSectionMaxMonth = "GetRiversSectionMaxMonth";
		public final static String GetRiversSectionByMonthAndId = "GetRiversSectionByMonthAndId";
		public final static String GetRiversSectionByMonth = "GetRiversSectionByMonth";
	}
	
	/**
	 * 大气
	 */
	public static class DQ{
		/**
		 * Method names for the DQWebService.asmx endpoint, each value equal to its constant's
		 * name.
		 */
		public final static String GetAllStation = "GetAllStation";
		public final static String GetAirStationAQI = "GetAirStationAQI";
		public final static String GetDBNewTime = "GetDBNewTime";
		public final static String GetZJKAirQuality = "GetZJKAirQuality";
		public final static String GetCityAQIDate = "GetCityAQIDate";
		public final static String GetCityAirQualityNew = "GetCityAirQualityNew";
		public final static String GetCityAirQualityByArea = "GetCityAirQualityByArea";
		public final static String GetStationDayData = "GetStationDayData";
		public final static String GetAirStationHourData = "GetAirStationHourData";
		public final static String GetAirStationInfo = "GetAirStationInfo";
	}
	
	
	/**
	 * 污水厂
	 */
	public static class WSCL{
		
		/**
		 * WSCL and WRYJK repeat several of the same method names, but each set is kept beside its
		 * own endpoint URL.
		 */
		public final static String GetZJKEnterprise = "GetZJKEnterprise";
		public final static String GetZJKEnterpriseInfo = "GetZJKEnterpriseInfo";
		public final static String GetQiYeTuPianByCode = "GetQiYeTuPianByCode";
		public final static String GetWsByCode = "GetWsByCode";
		public final static String GetWater24HourInfo = "GetWater24HourInfo";
		public final static String GetWater10MinInfo = "GetWater10MinInfo";
		public final static String GetWaterPKInfo = "GetWaterPKInfo";
		public final static String GetGas24HourInfo = "GetGas24HourInfo";
		public final static String GetGas10MinInfo = "GetGas10MinInfo";
		public final static String GetGasPKInfo = "GetGasPKInfo";
		public final static String WuShuiChangIndex = "WuShuiChangIndex";
		public final static String GetWrwByCodeAndShuCaiyiToHoursTime = "GetWrwByCodeAndShuCaiyiToHoursTime";
	}
	
	
	/**
	 * 污染源监控
	 */
	public static class WRYJK{
	
		/**
		 * Method names for WRYJKWebService.asmx; identical strings here and in WSCL are separate
		 * constants.
		 */
		public final static String GetZJKEnterprise = "GetZJKEnterprise";
		public final static String LastWeekRegionTranrate = "LastWeekRegionTranrate"; 
		public final static String GetZJKEnterpriseInfo ="GetZJKEnterpriseInfo";
		public final static String GetQiYeTuPianByCode = "GetQiYeTuPianByCode";
		public final static String GetWsByCode = "GetWsByCode";
		public final static String GetWater24HourInfo = "GetWater24HourInfo";
		public final static String GetWater10MinInfo = "GetWater10MinInfo";
		public final static String GetWaterPKInfo = "GetWaterPKInfo";
		public final static String GetGas24HourInfo = "GetGas24HourInfo";
		public final static String GetGasPKInfo = "GetGasPKInfo";
		public final static String ShiShiQiYeDaBiao = "ShiShiQiYeDaBiao";
		public final static String ZJK24AQI = "ZJK24AQI";
		public final static String ZJK30DayAQI = "ZJK30DayAQI";
		public final static String ZhongDianWuRanYuanIndex = "ZhongDianWuRanYuanIndex";
		
	}
}
