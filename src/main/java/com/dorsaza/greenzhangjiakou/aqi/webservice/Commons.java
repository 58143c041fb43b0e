/*
 * Holds fixed map points for the region's cities and the addresses of the city air quality service
 * and the ranking service; both addresses pass through WebServiceConfig.server once, when the
 * class is loaded.
 */
package com.dorsaza.greenzhangjiakou.aqi.webservice;

import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.tianditu.android.maps.GeoPoint;

/**
 * 京津冀各城市的位置与城市空气质量服务的地址
 */
public class Commons {

	/**
	 * Points take latitude first and longitude second, each as an integer in millionths of a
	 * degree; the fields are public and not final, so a caller may replace them.
	 */
	public static GeoPoint zhangjiakou = new GeoPoint(40767000, 114886000);
	public static GeoPoint shijiazhuang = new GeoPoint(38042000, 114515000);
	public static GeoPoint chengde = new GeoPoint(40952000, 117963000);
	public static GeoPoint qinhuangdao = new GeoPoint(39935000, 119600000);
	public static GeoPoint tangshan = new GeoPoint(39630000, 118180000);
	public static GeoPoint langfang = new GeoPoint(39538000, 116684000);
	public static GeoPoint baoding = new GeoPoint(38874000, 115465000);
	public static GeoPoint cangzhou = new GeoPoint(38304000, 116839000);
	public static GeoPoint hengshui = new GeoPoint(37739000, 115670000);
	public static GeoPoint xingtai = new GeoPoint(37070000, 114505000);
	public static GeoPoint handan = new GeoPoint(36625000, 114539000);
	public static GeoPoint xinji = new GeoPoint(37943000, 115218000);
	public static GeoPoint dingzhou = new GeoPoint(38516000, 114990000);
	public static GeoPoint beijing = new GeoPoint(39904000, 116407000);
	public static GeoPoint tianjin = new GeoPoint(39125000, 117190000);

	/** 城市实时空气质量（CityInfoIndex、SelectCityAqi） */
	public static String airstationServer = WebServiceConfig.server("http://203.0.113.10:8001/AirQuality/CityAirService.asmx");

	/** 城市综合指数排名（GetCityAirRankDay/Month/Year） */
	public static String URL_RELEASE1 = WebServiceConfig.server("http://203.0.113.10:8001/AirQuality/CityAirRank.asmx");
}
