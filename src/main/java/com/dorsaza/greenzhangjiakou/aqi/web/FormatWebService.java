/*
 * Turns ksoap2 SoapObject responses into app objects: lists of GetAirStationDate stations, lists
 * of CityAQIStatic statistics, or an int array of counts. getData and FormatAirStationDate treat
 * each child of the response as one station and return null when the response itself is null.
 * getDatasHistory and getWeekHistory first require OkFlag to be "1", then read rows from
 * Data/diffgram/DocumentElement. getHistory sends every read through getPropertyString, so a
 * missing or empty field becomes placeholder text instead of an error.
 */
package com.dorsaza.greenzhangjiakou.aqi.web;

import com.dorsaza.greenzhangjiakou.aqi.entity.CityAQIStatic;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FormatWebService {
	/**
	 * Reads only the summary fields of each station. Every "-1" substring in Aqi and vel becomes
	 * "0", so a value of "-1" stays parseable by ArrayComparator.
	 */
	public static List<GetAirStationDate> getData(SoapObject result) {

		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();
		// A null response yields null rather than an empty list, so callers must tell the two
		// apart.
		if (result == null) {
			return null;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			// Each child is cast to SoapObject. ksoap2's getProperty by name throws when the
			// element is absent, so any missing field below aborts the whole parse.
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			GetAirStationDate station = new GetAirStationDate();
			// QuailtyZhuangKuang
			station.QuailtyZhuangKuang = soapChilds
					.getProperty("QuailtyZhuangKuang").toString();
			// QuailtyZhiShu
			station.QuailtyZhiShu = soapChilds.getProperty("QuailtyZhiShu")
					.toString();
			// KongQiQualityLevel
			station.KongQiQualityLevel = soapChilds
					.getProperty("KongQiQualityLevel").toString();
			station.Aqi = soapChilds.getProperty("Aqi").toString()
					.replaceAll("-1", "0");
			station.vel = soapChilds.getProperty("vel").toString()
					.replaceAll("-1", "0");
			station.date_Time = soapChilds.getProperty("date_Time").toString();
			station.IsIAQI = soapChilds.getProperty("IsIAQI").toString();

			list.add(station);
		}

		return list;
	}

	/**
	 * Full per-station parse. SO2, NO2, StationOrder, O3_8 and JingDu/WeiDu are guarded as
	 * optional; the other fields are read unguarded, and an absent one aborts the parse. Empty
	 * elements become placeholder text, and once all reads are done each "-1" in the pollutant
	 * fields is shown as "－".
	 */
	public static List<GetAirStationDate> FormatAirStationDate(
			SoapObject result) {

		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();
		if (result == null) {
			return null;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			// ZhanName below has its parentheses removed, for example "A(B)" becomes "AB".
			GetAirStationDate station = new GetAirStationDate();
			// ZhanID
			station.ZhanID = soapChilds.getProperty("ZhanID").toString();
			// ZhanName
			station.ZhanName = soapChilds.getProperty("ZhanName").toString()
					.replace("(", "").replace(")", "");
			// SO2
			if (soapChilds.hasProperty("SO2"))
				station.SO2 = soapChilds.getProperty("SO2").toString();
			// An empty element, which ksoap2 renders as "anyType{}", is replaced by a fixed
			// placeholder. The same rule follows for NO2, PM10, O3, PH2_5, CO and ShouYaoWRW.
			if (station.SO2.equals("anyType{}")) {
				station.SO2 = "尚未升级";
			}
			// NO2
			if (soapChilds.hasProperty("NO2"))

				station.NO2 = soapChilds.getProperty("NO2").toString();
			if (station.NO2.equals("anyType{}")) {
				station.NO2 = "尚未升级";
			}
			// PM10
			station.PM10 = soapChilds.getProperty("PM10").toString();
			if (station.PM10.equals("anyType{}")) {
				station.PM10 = "尚未升级";
			}
			// O3
			station.O3 = soapChilds.getProperty("O3").toString();
			if (station.O3.equals("anyType{}")) {
				station.O3 = "尚未升级";
			}
			// PH2_5
			station.PH2_5 = soapChilds.getProperty("PH2_5").toString();
			if (station.PH2_5.equals("anyType{}")) {
				station.PH2_5 = "尚未升级";
			}
			// CO
			station.CO = soapChilds.getProperty("CO").toString();
			if (station.CO.equals("anyType{}")) {
				station.CO = "尚未升级";
			}
			// QuailtyZhuangKuang
			station.QuailtyZhuangKuang = soapChilds
					.getProperty("QuailtyZhuangKuang").toString();
			// An empty quality status shows as a full-width dash instead of the pollutant
			// placeholder.
			if (station.QuailtyZhuangKuang.equals("anyType{}")) {
				station.QuailtyZhuangKuang = "－";
			}
			// QuailtyZhiShu
			station.QuailtyZhiShu = soapChilds.getProperty("QuailtyZhiShu")
					.toString();
			// 首要污染物
			station.ShouYaoWRW = soapChilds.getProperty("ShouYaoWRW").toString();
			if (station.ShouYaoWRW.equals("anyType{}")) {
				station.ShouYaoWRW = "尚未升级";
			}
			// JingDu
			try {
				// Coordinates are optional: a missing element throws, and the exception is
				// swallowed. If JingDu is missing, WeiDu is never read and both keep their
				// defaults.
				station.JingDu = soapChilds.getProperty("JingDu").toString();

				// WeiDu
				station.WeiDu = soapChilds.getProperty("WeiDu").toString();
			} catch (Exception e) {
			}
			// CityName
			station.CityName = soapChilds.getProperty("CityName").toString();
			// KongQiQualityLevel
			station.KongQiQualityLevel = soapChilds
					.getProperty("KongQiQualityLevel").toString();
			if (soapChilds.hasProperty("StationOrder")) {
				station.StationOrder = soapChilds.getProperty("StationOrder")
						.toString();
			} else {
				// Stations without StationOrder get the default "0/2".
				station.StationOrder = "0/2";
			}
			// 污染指数
			station.Aqi = soapChilds.getProperty("Aqi").toString();
			station.vel = soapChilds.getProperty("vel").toString();
			station.date_Time = soapChilds.getProperty("date_Time").toString();
			station.IsIAQI = soapChilds.getProperty("IsIAQI").toString();
			// O3_8
			if (soapChilds.hasProperty("O3_8")) {
				station.O3_8 = soapChilds.getProperty("O3_8").toString();
			} else {
				// A fixed marker is stored when O3_8 is absent, so the replacement below always
				// has a value to work on.
				station.O3_8 = "无节点";
			}

			// Runs after all reads, so "-1" in the pollutant fields shows as "－"; an Aqi of "-1"
			// becomes "0" (no data), which ArrayComparator can still parse.
			station.PH2_5 = station.PH2_5.replaceAll("-1", "－");
			// Only an exact "-1" is changed here, unlike getData, which replaces every "-1"
			// substring.
			station.Aqi = station.Aqi.equals("-1") ? "0" : station.Aqi;
			station.SO2 = station.SO2.replaceAll("-1", "－");
			station.NO2 = station.NO2.replaceAll("-1", "－");
			station.PM10 = station.PM10.replaceAll("-1", "－");
			station.O3 = station.O3.replaceAll("-1", "－");
			station.CO = station.CO.replaceAll("-1", "－");
			station.O3_8 = station.O3_8.replaceAll("-1", "－");
			list.add(station);
		}

		return list;
	}
	/**
	 * 解析统计数据（COUNT、QUALITYSTATUS），请求失败时返回 null
	 */
	public static List<CityAQIStatic> getDatasHistory(SoapObject result) {
		// result must be non-null, because OkFlag is read before any check. Any OkFlag other than
		// "1" returns null; otherwise each DocumentElement row yields one CityAQIStatic holding
		// its COUNT and QUALITYSTATUS strings.
		List<CityAQIStatic> list = new ArrayList<CityAQIStatic>();
		// 进行判断，返回是否请求数据成功
		String isSuccess = result.getProperty("OkFlag").toString();

		if (isSuccess.equals("1")) {
			// 查询成功
		} else {
			// 查询数据失败
			return null;
		}
		// 数据表
		SoapObject data = (SoapObject) result.getProperty("Data");
		// diffgram
		SoapObject diffgram = (SoapObject) data.getProperty("diffgram");
		// 数据表
		SoapObject table = (SoapObject) diffgram.getProperty("DocumentElement");

		// An empty table gives an empty list, which differs from the null returned for a failed
		// query.
		for (int i = 0; i < table.getPropertyCount(); i++) {
			CityAQIStatic cityAQIStatic = new CityAQIStatic();
			
			SoapObject one = (SoapObject) table.getProperty(i);
			// COUNT
			cityAQIStatic.COUNT = one.getProperty("COUNT").toString();
			// QUALITYSTATUS
			cityAQIStatic.QUALITYSTATUS = one.getProperty("QUALITYSTATUS").toString();
			

			list.add(cityAQIStatic);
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
		SoapObject data = (SoapObject) result.getProperty("Data");
		// diffgram
		SoapObject diffgram = (SoapObject) data.getProperty("diffgram");
		// 数据表
		SoapObject table = (SoapObject) diffgram.getProperty("DocumentElement");
		// The array has one slot per row, in row order; for example rows with COUNT 3, 0, 5 give
		// {3, 0, 5}. A non-integer COUNT throws NumberFormatException.
		int[] counts = new int[table.getPropertyCount()];

		for (int i = 0; i < table.getPropertyCount(); i++) {

			SoapObject one = (SoapObject) table.getProperty(i);
			// COUNT
			counts[i] = Integer.parseInt(one.getProperty("COUNT").toString());
		}
		return counts;
	}

	public static List<GetAirStationDate> getHistory(SoapObject result) {

		// Unlike getData, this method does not check result for null, so result must be non-null.
		// Every field is read through getPropertyString, so none of them can abort the parse.
		List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();

		for (int i = 0; i < result.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) result.getProperty(i);

			GetAirStationDate station = new GetAirStationDate();
			// SO2
			station.SO2 = getPropertyString("SO2", soapChilds);
			// NO2
			station.NO2 = getPropertyString("NO2", soapChilds);

			station.PM10 = getPropertyString("PM10", soapChilds);

			station.O3 = getPropertyString("O3", soapChilds);
			// PH2_5
			station.PH2_5 = getPropertyString("PH2_5", soapChilds);
			// CO
			station.CO = getPropertyString("CO", soapChilds);
			// QuailtyZhiShu
			station.QuailtyZhiShu = getPropertyString("QuailtyZhiShu", soapChilds);
			station.CityName = getPropertyString("CityName", soapChilds);
			// KongQiQualityLevel
			station.KongQiQualityLevel = getPropertyString("KongQiQualityLevel",
					soapChilds);
			station.Aqi = getPropertyString("Aqi", soapChilds);
			station.vel = getPropertyString("vel", soapChilds);
			station.date_Time = getPropertyString("date_Time", soapChilds);
			station.IsIAQI = getPropertyString("IsIAQI", soapChilds);
			// O3_8
			if (soapChilds.hasProperty("O3_8")) {
				// With this hasProperty check, an absent O3_8 reads as the no-node marker, while
				// an empty one still reads as the no-data placeholder.
				station.O3_8 = getPropertyString("O3_8", soapChilds);
			} else {
				station.O3_8 = "无节点";
			}

			list.add(station);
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
		// Returns the element's text, or the no-data placeholder both when the key is absent and
		// when the element is empty, so a missing key never throws.
		String value = "";
		if (soapObject.hasProperty(key)) {
			value = soapObject.getProperty(key).toString();
			if (value.equals("anyType{}")) {
				value = "无数据";
			}
		} else {
			value = "无数据";
		}
		return value;
	}

}
