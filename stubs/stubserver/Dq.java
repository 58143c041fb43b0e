// Local stand-in for the app's remote services (see README): the air-quality service
// HuanJingXinXi/WS/DQWebService.asmx, and the city-wide air methods the app sends to
// HuanJingXinXi/WS/WRYJKWebService.asmx (GetZJKAirQuality, ZJK24AQI, ZJK30DayAQI), answered from the
// air model (Air). "The city" is the mean of the four city-proper stations (Air.city).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Dq {

	static final String SERVICE = "DQWebService.asmx";

	/** The fields of the app's ResponseGetAllStation, in its order (without its boolean "No"). */
	static final String[] ALL_STATION = { "StationName", "LON", "AS_AREA", "LAT", "AS_CODE", "AS_FLAG", "DateTime",
			"DateTime2", "City", "AirQuaLevel", "AirQuality", "ISO2", "INO2", "APICondition", "ICO", "I8O3", "IPM10", "IO3",
			"IPM25", "UnitPM25", "Condition1PM25", "ConditionPM25", "StationColor", "UnitSO2", "Condition1PM10",
			"ConditionO3", "UnitO3", "Condition8O3", "APIConditionName", "UnitNO2", "AREA_PARENT", "SYBZ",
			"ConditionSO2", "ConditionNO2", "ConditionCO", "UnitCO", "ConditionPM10", "UnitPM10", "PIC", "URL" };

	/** The fields of ResponseGetAirStationAQI: those of ResponseGetAllStation but PIC and URL. */
	static final String[] STATION_AQI = Arrays.copyOf(ALL_STATION, ALL_STATION.length - 2);
	/** ResponseGetAirStationHourData. */
	static final String[] HOUR_DATA = { "DATETIME", "POLL_VALUE", "POLL_NAME", "IAQI", "AirQuality", "FirstPollunt", "MaxValue",
			"MinValue", "Standard", "CHANNEL" };
	/** ResponseGetStationDayData. */
	static final String[] DAY_DATA = { "POLL_NAME", "IAQI", "POLL_VALUE", "DATETIME", "AirQuality", "FirstPollunt", "MaxValue",
			"MinValue", "Standard", "AS_CODE", "AS_NAME" };
	/** ResponseGetCityAQIDate (its spelling). */
	static final String[] CITY_AQI_DATE = { "CityId", "CityName", "GoodCount", "MildCount", "ModerateCount", "OptimalCount",
			"OtherCounr", "SevereCounr" };
	/** GetZJKAirQuality, plus PM25 (the 1-h PM2.5 the home screen reads). */
	static final String[] ZJK_AIR = { "STATUS", "LEVEL", "VALUE", "TIMEPOINT", "AQI", "PRIMARYPOLLUTANTNAME", "IAQI_PM2524",
			"PM2524", "PM25", "CO", "NO2", "PM10", "PM1024", "SO2", "O3", "O38", "IAQI_CO", "IAQI_NO2", "IAQI_PM1024", "IAQI_SO2",
			"IAQI_O3", "IAQI_O38", "AC_NAME", "AC_CODE" };
	/** ResponseZJK24AQI and ResponseZJK30DayAQI. */
	static final String[] ZJK_AQI = { "CityName", "AQIValue", "TIMEPOINT" };
	/** Names of the indicators SO2..O3_8 as the station series call them (POLL_NAME). */
	static final String[] CN = { "二氧化硫", "二氧化氮", "一氧化碳", "臭氧", "可吸入颗粒物", "细颗粒物", "臭氧8小时" };
	/** The primary pollutant as the city's reading shows it (PRIMARYPOLLUTANTNAME). */
	static final String[] SHOWN = { "SO₂", "NO₂", "CO", "O₃", "PM₁₀", "PM₂.₅", "O₃_8h" };
	static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
	/** .NET zh-CN DateTime.ToString(): slashes, month, day and hour unpadded. */
	static final String NET = "yyyy/M/d H:mm:ss";
	static final String WRYJK = "WRYJKWebService.asmx";

	private Dq() {
	}

	static void register() {
		Server.soap(SERVICE, "GetAllStation", p -> Reply.rows("Table", ALL_STATION, allStation(p.get("districtID"), p.get("poll_name"), p.get("api_standard"))));
		Server.soap(SERVICE, "GetAirStationHourData", p -> Reply.rows("Table", HOUR_DATA, hourData(p.get("PositionName"), p.get("date"), p.get("pollName"))));
		Server.soap(SERVICE, "GetStationDayData", p -> Reply.rows("Table", DAY_DATA, dayData(p.get("StationName"), p.get("pollName"), p.get("strBegDt"), p.get("strEndDt"))));
		Server.soap(SERVICE, "GetAirStationAQI", p -> Reply.rows("Table", STATION_AQI, stationAqi(p.get("time"))));
		Server.soap(SERVICE, "GetCityAQIDate", p -> Reply.rows("Table", CITY_AQI_DATE, yearCounts(p.get("year"))));
		Server.soap(WRYJK, "GetZJKAirQuality", p -> Reply.rows("Table", ZJK_AIR, cityNow()));
		Server.soap(WRYJK, "ZJK24AQI", p -> Reply.rows("Table", ZJK_AQI, city24()));
		Server.soap(WRYJK, "ZJK30DayAQI", p -> Reply.rows("Table", ZJK_AQI, city30()));
	}

	// ---------------------------------------------------------------- one station's series

	/**
	 * The station's hours of the day asked (date "yyyy-M-d") and of the day before, oldest first,
	 * today's only up to the current hour. POLL_VALUE: the indicator's value (AQI, or the 1-h
	 * concentration); MaxValue/MinValue: the highest and lowest of that day's rows. An unknown
	 * station gives no rows.
	 */
	static List<Map<String, Object>> hourData(String station, String date, String pollName) {
		Air.Station s = Air.station(station);
		int k = Air.indicator(pollName);
		long day = Air.parseDay(date);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (s == null) {
			return rows;
		}
		for (long d : new long[] { addDays(day, -1), day }) {
			List<Map<String, Object>> dayRows = new ArrayList<Map<String, Object>>();
			for (long h = d; h < addDays(d, 1) && h <= Air.now(); h = Air.hourStart(h + 3600000L)) {
				Air.Reading r = Air.hour(s, h);
				int iaqi = k == Air.AQI ? r.aqi : r.iaqi[k];
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("DATETIME", Air.time(NET, h));
				m.put("POLL_VALUE", r.value(k));
				m.put("POLL_NAME", k == Air.AQI ? "AQI" : CN[k]);
				m.put("IAQI", iaqi);
				m.put("AirQuality", Air.QUALITIES[Air.band(iaqi)]);
				m.put("FirstPollunt", r.aqi > 50 ? Air.NAMES[r.primary] : "");
				m.put("Standard", k == Air.AQI ? "小时AQI" : k == Air.O3_8 ? "8小时滑动平均值" : "1小时平均值");
				m.put("CHANNEL", k + 2);
				dayRows.add(m);
			}
			rows.addAll(withRange(dayRows, k));
		}
		return rows;
	}

	/**
	 * The station's days from strBegDt to strEndDt ("yyyy-M-d"), oldest first, up to today (today's
	 * from its hours so far). POLL_VALUE: the day's AQI, 24-h mean, or for O3 the highest 1-h and
	 * for O3(8h) the highest 8-h value; MaxValue/MinValue: the highest and lowest hourly value of
	 * that day.
	 */
	static List<Map<String, Object>> dayData(String station, String pollName, String begin, String end) {
		Air.Station s = Air.station(station);
		int k = Air.indicator(pollName);
		long from = Air.parseDay(begin), to = Math.min(Air.parseDay(end), Air.dayStart(Air.now()));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (s == null) {
			return rows;
		}
		if (addDays(from, 1000) < to) {
			throw new IllegalArgumentException("at most 1000 days");
		}
		for (long d = from; d <= to; d = addDays(d, 1)) {
			Air.Reading r = Air.day(s, d);
			double max = -1, min = Double.MAX_VALUE;
			for (long h = d; h < addDays(d, 1) && h <= Air.now(); h = Air.hourStart(h + 3600000L)) {
				Air.Reading hr = Air.hour(s, h);
				double v = k == Air.AQI ? hr.aqi : hr.c[k];
				max = Math.max(max, v);
				min = Math.min(min, v);
			}
			int iaqi = k == Air.AQI ? r.aqi : r.iaqi[k];
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("POLL_NAME", k == Air.AQI ? "AQI" : CN[k]);
			m.put("IAQI", iaqi);
			m.put("POLL_VALUE", r.value(k));
			m.put("DATETIME", Air.time(NET, d));
			m.put("AirQuality", Air.QUALITIES[Air.band(iaqi)]);
			m.put("FirstPollunt", r.aqi > 50 ? Air.NAMES[r.primary] : "");
			m.put("MaxValue", k == Air.AQI ? String.valueOf((int) max) : Air.fmt(k, max));
			m.put("MinValue", k == Air.AQI ? String.valueOf((int) min) : Air.fmt(k, min));
			m.put("Standard", k == Air.AQI ? "日AQI" : k == Air.O3 ? "日最大1小时平均" : k == Air.O3_8 ? "日最大8小时滑动平均" : "24小时平均值");
			m.put("AS_CODE", s.code);
			m.put("AS_NAME", s.name);
			rows.add(m);
		}
		return rows;
	}

	/** Sets MaxValue and MinValue of a day's hour rows to the highest and lowest POLL_VALUE among them. */
	private static List<Map<String, Object>> withRange(List<Map<String, Object>> rows, int k) {
		double max = -1, min = Double.MAX_VALUE;
		for (Map<String, Object> m : rows) {
			double v = Double.parseDouble(m.get("POLL_VALUE").toString());
			max = Math.max(max, v);
			min = Math.min(min, v);
		}
		for (Map<String, Object> m : rows) {
			m.put("MaxValue", k == Air.AQI ? String.valueOf((int) max) : Air.fmt(k, max));
			m.put("MinValue", k == Air.AQI ? String.valueOf((int) min) : Air.fmt(k, min));
		}
		return rows;
	}

	/**
	 * Every station on the day asked (time "yyyy-M-d"; empty: today): today its current hour, an
	 * earlier day its daily values, a later day nothing. APICondition is the AQI; DateTime as .NET
	 * prints it ("2016/8/22 18:00:00").
	 */
	static List<Map<String, Object>> stationAqi(String time) {
		long today = Air.dayStart(Air.now());
		long day = time == null || time.trim().isEmpty() ? today : Air.parseDay(time);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (day > today) {
			return rows;
		}
		for (Air.Station s : Air.stations()) {
			rows.add(stationRow(day == today ? Air.hour(s, Air.now()) : Air.day(s, day), Air.AQI, NET));
		}
		return rows;
	}

	/** One row: the city's days of the year per level, from 1 January up to today (today's so far); 严重污染 days count with 重度 in SevereCounr. */
	static List<Map<String, Object>> yearCounts(String year) {
		int y = Integer.parseInt(year.trim());
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, Calendar.JANUARY, 1);
		int[] n = new int[6];
		long today = Air.dayStart(Air.now());
		for (long d = c.getTimeInMillis(); d <= today && Integer.parseInt(Air.time("yyyy", d)) == y; d = addDays(d, 1)) {
			n[Air.city(d, true).band()]++;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("CityId", Air.DISTRICT);
		m.put("CityName", Air.CITY);
		m.put("OptimalCount", n[0]);
		m.put("GoodCount", n[1]);
		m.put("MildCount", n[2]);
		m.put("ModerateCount", n[3]);
		m.put("SevereCounr", n[4] + n[5]);
		m.put("OtherCounr", 0);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(m);
		return rows;
	}

	// ---------------------------------------------------------------- the city (WRYJKWebService.asmx)

	/** One row: the city's current hour. Concentrations in μg/m³ (CO in mg/m³, one decimal); PM2524/PM1024 the 24-h means in mg/m³; PM25 the 1-h PM2.5. */
	static List<Map<String, Object>> cityNow() {
		Air.Reading r = Air.city(Air.now(), false);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("STATUS", Air.QUALITIES[r.band()]);
		m.put("LEVEL", r.band() + 1);
		m.put("VALUE", r.aqi);
		m.put("TIMEPOINT", Air.time(ISO, r.time));
		m.put("AQI", r.aqi);
		m.put("PRIMARYPOLLUTANTNAME", r.aqi > 50 ? SHOWN[r.primary] : "");
		m.put("PM25", r.value(Air.PM25));
		m.put("PM2524", String.format(java.util.Locale.ROOT, "%.3f", r.c24[Air.PM25] / 1000));
		m.put("PM1024", String.format(java.util.Locale.ROOT, "%.3f", r.c24[Air.PM10] / 1000));
		m.put("PM10", r.value(Air.PM10));
		m.put("SO2", r.value(Air.SO2));
		m.put("NO2", r.value(Air.NO2));
		m.put("CO", r.value(Air.CO));
		m.put("O3", r.value(Air.O3));
		m.put("O38", r.value(Air.O3_8));
		m.put("IAQI_PM2524", r.iaqi[Air.PM25]);
		m.put("IAQI_PM1024", r.iaqi[Air.PM10]);
		m.put("IAQI_SO2", r.iaqi[Air.SO2]);
		m.put("IAQI_NO2", r.iaqi[Air.NO2]);
		m.put("IAQI_CO", r.iaqi[Air.CO]);
		m.put("IAQI_O3", r.iaqi[Air.O3]);
		m.put("IAQI_O38", r.iaqi[Air.O3_8]);
		m.put("AC_NAME", Air.CITY);
		m.put("AC_CODE", Air.DISTRICT);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(m);
		return rows;
	}

	/** The city's AQI of the last 24 hours, newest (the current hour) first. */
	static List<Map<String, Object>> city24() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			rows.add(aqiRow(Air.city(Air.now() - i * 3600000L, false)));
		}
		return rows;
	}

	/** The city's daily AQI of the 30 days before today, newest (yesterday) first. */
	static List<Map<String, Object>> city30() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		long today = Air.dayStart(Air.now());
		for (int i = 1; i <= 30; i++) {
			rows.add(aqiRow(Air.city(addDays(today, -i), true)));
		}
		return rows;
	}

	private static Map<String, Object> aqiRow(Air.Reading r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("CityName", Air.CITY);
		m.put("AQIValue", r.aqi);
		m.put("TIMEPOINT", Air.time(ISO, r.time));
		return m;
	}

	/** The start of the day n days after the day of t. */
	static long addDays(long t, int n) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Air.dayStart(t));
		c.add(Calendar.DAY_OF_MONTH, n);
		return c.getTimeInMillis();
	}

	/**
	 * Every station of the district (districtID: the city's "1307", an area name; empty: all), with
	 * its current hour. APICondition is the asked indicator's value (the AQI, or the 1-h
	 * concentration; "O3(8h)" the 8-h mean); APIConditionName is always the primary pollutant (the
	 * highest IAQI), whichever indicator is asked. api_standard "low@high" keeps AQI rows in that range.
	 */
	static List<Map<String, Object>> allStation(String districtID, String pollName, String apiStandard) {
		int k = Air.indicator(pollName);
		long t = Air.now();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Air.Station s : Air.stations()) {
			if (!inDistrict(s, districtID)) {
				continue;
			}
			Air.Reading r = Air.hour(s, t);
			if (k == Air.AQI && !inRange(r.aqi, apiStandard)) {
				continue;
			}
			rows.add(stationRow(r, k, "yyyy-MM-dd HH:mm:ss"));
		}
		return rows;
	}

	/** A station's reading as a row of ResponseGetAllStation / ResponseGetAirStationAQI; APICondition holds indicator k, DateTime the reading's time in the pattern. */
	static Map<String, Object> stationRow(Air.Reading r, int k, String timePattern) {
		Air.Station s = r.station;
		long t = r.time;
		int band = r.band();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("StationName", s.name);
		m.put("LON", s.row.get("lon"));
		m.put("LAT", s.row.get("lat"));
		m.put("AS_AREA", s.area);
		m.put("AS_CODE", s.code);
		m.put("AS_FLAG", "1");
		m.put("DateTime", Air.time(timePattern, t));
		m.put("DateTime2", Air.time("yyyy年MM月dd日HH时", t));
		m.put("City", Air.CITY);
		m.put("AirQuaLevel", Air.LEVELS[band]);
		m.put("AirQuality", Air.QUALITIES[band]);
		m.put("StationColor", Air.COLORS[band]);
		m.put("APICondition", r.value(k));
		m.put("APIConditionName", Air.NAMES[r.primary]);
		m.put("ISO2", r.iaqi[Air.SO2]);
		m.put("INO2", r.iaqi[Air.NO2]);
		m.put("ICO", r.iaqi[Air.CO]);
		m.put("IO3", r.iaqi[Air.O3]);
		m.put("I8O3", r.iaqi[Air.O3_8]);
		m.put("IPM10", r.iaqi[Air.PM10]);
		m.put("IPM25", r.iaqi[Air.PM25]);
		m.put("ConditionSO2", r.value(Air.SO2));
		m.put("ConditionNO2", r.value(Air.NO2));
		m.put("ConditionCO", r.value(Air.CO));
		m.put("ConditionO3", r.value(Air.O3));
		m.put("Condition8O3", r.value(Air.O3_8));
		m.put("Condition1PM10", r.value(Air.PM10));
		m.put("ConditionPM10", Air.fmt(Air.PM10, r.c24[Air.PM10]));
		m.put("Condition1PM25", r.value(Air.PM25));
		m.put("ConditionPM25", Air.fmt(Air.PM25, r.c24[Air.PM25]));
		m.put("UnitSO2", Air.UNITS[Air.SO2]);
		m.put("UnitNO2", Air.UNITS[Air.NO2]);
		m.put("UnitCO", Air.UNITS[Air.CO]);
		m.put("UnitO3", Air.UNITS[Air.O3]);
		m.put("UnitPM10", Air.UNITS[Air.PM10]);
		m.put("UnitPM25", Air.UNITS[Air.PM25]);
		m.put("AREA_PARENT", Air.DISTRICT);
		m.put("SYBZ", "1");
		return m;
	}

	static boolean inDistrict(Air.Station s, String districtID) {
		return districtID == null || districtID.trim().isEmpty() || districtID.equals(Air.DISTRICT)
				|| districtID.equals(s.area) || districtID.equals(s.code);
	}

	/** "low@high" (e.g. "0@500"); anything else keeps every value. */
	static boolean inRange(int v, String range) {
		String[] a = range == null ? new String[0] : range.split("@");
		try {
			return a.length != 2 || (v >= Integer.parseInt(a[0].trim()) && v <= Integer.parseInt(a[1].trim()));
		} catch (NumberFormatException e) {
			return true;
		}
	}
}
