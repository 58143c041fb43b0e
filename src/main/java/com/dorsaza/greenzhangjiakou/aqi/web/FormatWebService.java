package com.dorsaza.greenzhangjiakou.aqi.web;

import com.dorsaza.greenzhangjiakou.aqi.entity.CityAQIStatic;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FormatWebService {
	/**
	 * A null result gives null, not an empty list. Each child must be a SoapObject with every
	 * named property, since ksoap2's getProperty(String) throws when a name is absent.
	 */
	public static List<GetAirStationDate> getData(SoapObject result) {

		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();
		if (result == null) {
			list = null;
			return list;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			GetAirStationDate Date = new GetAirStationDate();
			// QuailtyZhuangKuang
			Date.QuailtyZhuangKuang = soapChilds
					.getProperty("QuailtyZhuangKuang").toString();
			// QuailtyZhiShu
			Date.QuailtyZhiShu = soapChilds.getProperty("QuailtyZhiShu")
					.toString();
			// KongQiQualityLevel
			Date.KongQiQualityLevel = soapChilds
					.getProperty("KongQiQualityLevel").toString();
			// replaceAll works on substrings, so every "-1" text becomes "0". A plain "-1" turns
			// into "0", which ArrayComparator can parse.
			Date.Aqi = soapChilds.getProperty("Aqi").toString()
					.replaceAll("-1", "0");
			Date.vel = soapChilds.getProperty("vel").toString()
					.replaceAll("-1", "0");
			Date.date_Time = soapChilds.getProperty("date_Time").toString();
			Date.IsIAQI = soapChilds.getProperty("IsIAQI").toString();

			list.add(Date);
		}

		return list;
	}

	/**
	 * Full per-station parse. "anyType{}" is how ksoap2 prints an empty element, and each such
	 * field gets placeholder text.
	 */
	public static List<GetAirStationDate> FormatAirStationDate(
			SoapObject result) {

		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();
		if (result == null) {
			list = null;
			return list;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			GetAirStationDate Date = new GetAirStationDate();
			// ZhanID
			Date.ZhanID = soapChilds.getProperty("ZhanID").toString();
			// ZhanName
			Date.ZhanName = soapChilds.getProperty("ZhanName").toString()
					.replace("(", "").replace(")", "");
			// SO2
			if (soapChilds.hasProperty("SO2"))
				Date.SO2 = soapChilds.getProperty("SO2").toString();
			// When SO2 is absent, the field keeps its initial value from GetAirStationDate. The
			// same holds for NO2 below.
			if (Date.SO2.equals("anyType{}")) {
				Date.SO2 = "尚未升级";
			}
			// NO2
			if (soapChilds.hasProperty("NO2"))

				Date.NO2 = soapChilds.getProperty("NO2").toString();
			if (Date.NO2.equals("anyType{}")) {
				Date.NO2 = "尚未升级";
			}
			// PM10
			Date.PM10 = soapChilds.getProperty("PM10").toString();
			if (Date.PM10.equals("anyType{}")) {
				Date.PM10 = "尚未升级";
			}
			// O3
			Date.O3 = soapChilds.getProperty("O3").toString();
			if (Date.O3.equals("anyType{}")) {
				Date.O3 = "尚未升级";
			}
			// PH2_5
			Date.PH2_5 = soapChilds.getProperty("PH2_5").toString();
			if (Date.PH2_5.equals("anyType{}")) {
				Date.PH2_5 = "尚未升级";
			}
			// CO
			Date.CO = soapChilds.getProperty("CO").toString();
			if (Date.CO.equals("anyType{}")) {
				Date.CO = "尚未升级";
			}
			// QuailtyZhuangKuang
			Date.QuailtyZhuangKuang = soapChilds
					.getProperty("QuailtyZhuangKuang").toString();
			if (Date.QuailtyZhuangKuang.equals("anyType{}")) {
				Date.QuailtyZhuangKuang = "－";
			}
			// QuailtyZhiShu
			Date.QuailtyZhiShu = soapChilds.getProperty("QuailtyZhiShu")
					.toString();
			// 首要污染物
			Date.ShouYaoWRW = soapChilds.getProperty("ShouYaoWRW").toString();
			if (Date.ShouYaoWRW.equals("anyType{}")) {
				Date.ShouYaoWRW = "尚未升级";
			}
			// JingDu
			try {
				// Coordinates are optional, and a missing node is ignored. If JingDu exists but
				// WeiDu does not, JingDu is still kept.
				Date.JingDu = soapChilds.getProperty("JingDu").toString();

				// WeiDu
				Date.WeiDu = soapChilds.getProperty("WeiDu").toString();
			} catch (Exception e) {
			}
			// CityName
			Date.CityName = soapChilds.getProperty("CityName").toString();
			// KongQiQualityLevel
			Date.KongQiQualityLevel = soapChilds
					.getProperty("KongQiQualityLevel").toString();
			if (soapChilds.hasProperty("StationOrder")) {
				Date.StationOrder = soapChilds.getProperty("StationOrder")
						.toString();
			} else {
				// Default used when the service omits StationOrder.
				Date.StationOrder = "0/2";
			}
			// 污染指数
			Date.Aqi = soapChilds.getProperty("Aqi").toString();
			Date.vel = soapChilds.getProperty("vel").toString();
			Date.date_Time = soapChilds.getProperty("date_Time").toString();
			Date.IsIAQI = soapChilds.getProperty("IsIAQI").toString();
			// O3_8
			if (soapChilds.hasProperty("O3_8")) {
				Date.O3_8 = soapChilds.getProperty("O3_8").toString();
			} else {
				Date.O3_8 = "无节点";
			}

			// Runs after all reads, so "-1" in the pollutant fields shows as "－"; an Aqi of "-1"
			// becomes "0" (no data), which ArrayComparator can still parse.
			Date.PH2_5 = Date.PH2_5.replaceAll("-1", "－");
			Date.Aqi = Date.Aqi.equals("-1") ? "0" : Date.Aqi;
			Date.SO2 = Date.SO2.replaceAll("-1", "－");
			Date.NO2 = Date.NO2.replaceAll("-1", "－");
			Date.PM10 = Date.PM10.replaceAll("-1", "－");
			Date.O3 = Date.O3.replaceAll("-1", "－");
			Date.CO = Date.CO.replaceAll("-1", "－");
			Date.O3_8 = Date.O3_8.replaceAll("-1", "－");
			list.add(Date);
		}

		return list;
	}
	/**
	 * 解析统计数据（COUNT、QUALITYSTATUS），请求失败时返回 null
	 */
	public static List<CityAQIStatic> getDatasHistory(SoapObject result) {
		List<CityAQIStatic> list = new ArrayList<CityAQIStatic>();
		// 进行判断，返回是否请求数据成功
		String isSuccess = result.getProperty("OkFlag").toString();

		// result must be non-null. Any OkFlag other than "1" returns null, and the
		// Data/diffgram/DocumentElement path must then exist.
		if (isSuccess.equals("1")) {
			// 查询成功
		} else {
			// 查询数据失败
			return null;
		}
		// 数据表
		SoapObject Data = (SoapObject) result.getProperty("Data");
		// diffgram
		SoapObject Data_diffgr = (SoapObject) Data.getProperty("diffgram");
		// 数据表
		SoapObject table = (SoapObject) Data_diffgr.getProperty("DocumentElement");

		// One CityAQIStatic per DocumentElement row, so an empty table gives an empty list.
		for (int i = 0; i < table.getPropertyCount(); i++) {
			CityAQIStatic Data1 = new CityAQIStatic();
			
			SoapObject one = (SoapObject) table.getProperty(i);
			// COUNT
			Data1.COUNT = one.getProperty("COUNT").toString();
			// QUALITYSTATUS
			Data1.QUALITYSTATUS = one.getProperty("QUALITYSTATUS").toString();
			

			list.add(Data1);
		}
		return list;
	}

	/**
	 * 解析每条记录的 COUNT 为整数数组，请求失败时返回 null
	 */
	public static int[] getWeekHistory(SoapObject result) {
		// 进行判断，返回是否请求数据成功
		String isSuccess = result.getProperty("OkFlag").toString();

		if (isSuccess.equals("1")) {
			// 查询成功
		} else {
			// 查询数据失败
			return null;
		}
		// 数据表
		SoapObject Data = (SoapObject) result.getProperty("Data");
		// diffgram
		SoapObject Data_diffgr = (SoapObject) Data.getProperty("diffgram");
		// 数据表
		SoapObject table = (SoapObject) Data_diffgr.getProperty("DocumentElement");
		// Length equals the row count. Each COUNT must parse as an int, or NumberFormatException
		// propagates.
		int[] a = new int[table.getPropertyCount()];

		for (int i = 0; i < table.getPropertyCount(); i++) {

			SoapObject one = (SoapObject) table.getProperty(i);
			// COUNT
			a[i] = Integer.parseInt(one.getProperty("COUNT").toString());
		}
		return a;
	}

	/**
	 * Every field goes through getPropertyString, so absent or empty values read "无数据" instead of
	 * throwing. result itself must be non-null.
	 */
	public static List<GetAirStationDate> getHistory(SoapObject result) {

		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();

		for (int i = 0; i < result.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			GetAirStationDate Date = new GetAirStationDate();
			// SO2
			Date.SO2 = getPropertyString("SO2", soapChilds);
			// NO2
			Date.NO2 = getPropertyString("NO2", soapChilds);

			Date.PM10 = getPropertyString("PM10", soapChilds);

			Date.O3 = getPropertyString("O3", soapChilds);
			// PH2_5
			Date.PH2_5 = getPropertyString("PH2_5", soapChilds);
			// CO
			Date.CO = getPropertyString("CO", soapChilds);
			// QuailtyZhiShu
			Date.QuailtyZhiShu = getPropertyString("QuailtyZhiShu", soapChilds);
			Date.CityName = getPropertyString("CityName", soapChilds);
			// KongQiQualityLevel
			Date.KongQiQualityLevel = getPropertyString("KongQiQualityLevel",
					soapChilds);
			Date.Aqi = getPropertyString("Aqi", soapChilds);
			Date.vel = getPropertyString("vel", soapChilds);
			Date.date_Time = getPropertyString("date_Time", soapChilds);
			Date.IsIAQI = getPropertyString("IsIAQI", soapChilds);
			// O3_8
			if (soapChilds.hasProperty("O3_8")) {
				Date.O3_8 = getPropertyString("O3_8", soapChilds);
			} else {
				Date.O3_8 = "无节点";
			}

			list.add(Date);
		}

		return list;
	}

	/**
	 * 从SoapObject对象中获得属性值，缺失或为空时返回"无数据"
	 * 
	 * @param key
	 * @param soapObject
	 * @return
	 */
	private static String getPropertyString(String key, SoapObject soapObject) {
		String tmp = "";
		if (soapObject.hasProperty(key)) {
			tmp = soapObject.getProperty(key).toString();
			if (tmp.equals("anyType{}")) {
				tmp = "无数据";
			}
		} else {
			tmp = "无数据";
		}
		return tmp;
	}

}
