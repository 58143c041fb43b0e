/*
 * Maps air-quality level names to health-impact text, and picks from a station response the
 * sub-index that matches its primary pollutant name. getAQI and getAQI1 apply the same choice to
 * two different response types.
 */
package com.dorsaza.greenzhangjiakou.utils;

import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStationNew;

import java.util.Locale;

public class StringUtils {

	
	/**
	 * Returns a two-element array of short severity and description. Only the six exact level
	 * strings match; anything else, including null, gets a dash and an empty string.
	 */
	public static String[] getJianKang(String level){
		if ("优".equals(level)) {
			return new String[]{"无影响","空气质量令人满意，基本无空气污染"};
		}
		if ("良".equals(level)) {
			return new String[]{"轻微","空气质量可接受，但某些污染物可能对极少数异常敏感人群监控有较弱影响"};
		}
		if ("轻度污染".equals(level)) {
			return new String[]{"轻度","易感人群症状有轻度加剧，健康人群出现刺激症状"};
		}
		if ("中度污染".equals(level)) {
			return new String[]{"中度","进一步加剧易感人群症状，可能对监控人群心脏、呼吸系统有影响"};
		}
		if ("重度污染".equals(level)) {
			return new String[]{"重度","心脏病和肺病患者症状显著加剧，运动耐受力降低，健康人群普遍出现症状"};
		}
		if ("严重污染".equals(level)) {
			return new String[]{"严重","健康人群运动耐受力降低，有明显强烈症状，提前出现某些疾病"};
		}
		return new String[]{"－",""};
	}
	
	/**
	 * 获取界面上显示的AQI参数
	 */
	public static String getAQI(ResponseGetAllStation data) {
		String aqi = "-";
		// A null pollutant name leaves the result as "-".
		if (null == data.APIConditionName) {
			// 无首要污染物名称时显示 "-"
		} else {
			// Upper-casing with Locale.CHINA lets a name such as "pm2.5" match "PM2.5". The name
			// is upper-cased again for each comparison.
			if ("PM10".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IPM10;
			} else if ("PM2.5".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IPM25;
			} else if ("SO2".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.ISO2;
			} else if ("NO2".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.INO2;
			} else if ("CO".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				  aqi = data.ICO;
			} else if ("O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IO3;
			} else if ("8O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.I8O3;
			} else if ("8O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.I8O3;
			}else{
				// Any unmatched name, including an empty string, falls back to the PM10 sub-index
				// rather than "-".
				aqi = data.IPM10;
			}
		}
		return aqi;
	}
	/**
	 * Same selection as getAQI, over ResponseGetAllStationNew. Changes to either method's
	 * pollutant list need to be made in both.
	 */
	public static String getAQI1(ResponseGetAllStationNew data) {
		String aqi = "-";
		if (null == data.APIConditionName) {
			// 无首要污染物名称时显示 "-"
		} else {
			if ("PM10".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IPM10;
			} else if ("PM2.5".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IPM25;
			} else if ("SO2".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.ISO2;
			} else if ("NO2".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.INO2;
			} else if ("CO".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				  aqi = data.ICO;
			} else if ("O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.IO3;
			} else if ("8O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.I8O3;
			} else if ("8O3".equals(data.APIConditionName.toUpperCase(Locale.CHINA))) {
				aqi = data.I8O3;
			}else{
				aqi = data.IPM10;
			}
		}
		return aqi;
	}
}
