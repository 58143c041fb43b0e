// Local stand-in for the app's remote services (see README): the air-quality service
// HuanJingXinXi/WS/DQWebService.asmx, answered from the air model (Air).
package stubserver;

import java.util.ArrayList;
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

	private Dq() {
	}

	static void register() {
		Server.soap(SERVICE, "GetAllStation", p -> Reply.rows("Table", ALL_STATION, allStation(p.get("districtID"), p.get("poll_name"), p.get("api_standard"))));
	}

	/**
	 * Every station of the district (districtID: the city's "1307", an area name; empty: all), with
	 * its current hour. APICondition is the asked indicator's value (the AQI, or the 1-h
	 * concentration; "O3(8h)" the 8-h mean); APIConditionName is that indicator's short name, or for
	 * AQI the pollutant with the highest IAQI. api_standard "low@high" keeps AQI rows in that range.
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
			int band = r.band();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("StationName", s.name);
			m.put("LON", s.row.get("lon"));
			m.put("LAT", s.row.get("lat"));
			m.put("AS_AREA", s.area);
			m.put("AS_CODE", s.code);
			m.put("AS_FLAG", "1");
			m.put("DateTime", Air.time("yyyy-MM-dd HH:mm:ss", t));
			m.put("DateTime2", Air.time("yyyy年MM月dd日HH时", t));
			m.put("City", Air.CITY);
			m.put("AirQuaLevel", Air.LEVELS[band]);
			m.put("AirQuality", Air.QUALITIES[band]);
			m.put("StationColor", Air.COLORS[band]);
			m.put("APICondition", r.value(k));
			m.put("APIConditionName", Air.NAMES[k == Air.AQI ? r.primary : k]);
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
			rows.add(m);
		}
		return rows;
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
