// Local stand-in for the app's remote services (see README): the city air-quality services,
// AirQuality/CityAirService.asmx (CityInfoIndex, SelectCityAqi: the cities' current hour) and
// AirQuality/CityAirRank.asmx (GetCityAirRankDay/Month/Year: the composite-index ranking of a
// period). Cities come from data.txt's [cities] table and are read with the air model (Air) like
// stations; 张家口 is the mean of its city-proper stations, as the home screen shows it.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class City {

	static final String SERVICE = "CityAirService.asmx";
	static final String RANK = "CityAirRank.asmx";
	/** The first rows of [cities]: Jing-Jin-Ji, in the order of the app's map (Commons' GeoPoints). */
	static final int JJJ = 15;
	static final String HOME = "张家口";
	/** The String fields of the app's GetAirStationDate, in its order (not its GeoPoint Point). */
	static final String[] INFO = { "ZhanID", "ZhanName", "SO2", "NO2", "PM10", "O3", "PH2_5", "CO", "QuailtyZhuangKuang",
			"QuailtyZhiShu", "ShouYaoWRW", "JingDu", "WeiDu", "CityName", "KongQiQualityLevel", "StationOrder", "Aqi", "vel",
			"date_Time", "IsIAQI", "O3_8" };
	/** The fields of ZongHezhiDate. */
	static final String[] RANK_FIELDS = { "CityName", "MDAQI", "MHAQI", "MAXZS", "ZHZS", "PrimaryPollutant", "AQIPer", "AQIDAY" };
	static final String[] ROMAN = { "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ" };
	/** The composite index's parts: indicator, its GB 3095-2012 grade II limit (annual; CO 24-h, O3 8-h), its name. */
	static final int[] PARTS = { Air.SO2, Air.NO2, Air.CO, Air.O3_8, Air.PM10, Air.PM25 };
	static final double[] LIMITS = { 60, 40, 4, 160, 70, 35 };
	static final String[] PART_NAMES = { "SO2", "NO2", "CO", "O3", "PM10", "PM2.5" };

	private static List<Air.Station> cities;

	private City() {
	}

	static void register() {
		Server.soap(SERVICE, "CityInfoIndex", p -> Reply.rows("CityAQI", INFO, now(cities().subList(0, JJJ))));
		Server.soap(SERVICE, "SelectCityAqi", p -> Reply.rows("CityAQI", INFO, now(cities())));
		Server.soap(RANK, "GetCityAirRankDay", p -> {
			long d = Air.parseDay(p.get("YMD"));
			return Reply.okTable(RANK_FIELDS, rank(d, d, p.get("order")));
		});
		Server.soap(RANK, "GetCityAirRankMonth", p -> {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Air.dayStart(Air.now()));
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.MONTH, month(p.get("month")) - 1);
			long from = c.getTimeInMillis();
			c.add(Calendar.MONTH, 1);
			return Reply.okTable(RANK_FIELDS, rank(from, Dq.addDays(c.getTimeInMillis(), -1), p.get("order")));
		});
		Server.soap(RANK, "GetCityAirRankYear", p -> {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(Integer.parseInt(p.get("Year").trim()), Calendar.JANUARY, 1);
			long from = c.getTimeInMillis();
			c.add(Calendar.YEAR, 1);
			return Reply.okTable(RANK_FIELDS, rank(from, Dq.addDays(c.getTimeInMillis(), -1), p.get("order")));
		});
	}

	static synchronized List<Air.Station> cities() {
		if (cities == null) {
			List<Air.Station> l = new ArrayList<Air.Station>();
			for (Map<String, String> r : Data.table("cities")) {
				l.add(new Air.Station(r));
			}
			cities = Collections.unmodifiableList(l);
		}
		return cities;
	}

	/** A city's hour (day false) or day (true) of t. */
	static Air.Reading reading(Air.Station c, long t, boolean day) {
		return HOME.equals(c.name) ? Air.city(t, day) : day ? Air.day(c, t) : Air.hour(c, t);
	}

	/**
	 * The cities' current hour, in table order. Aqi (and vel) the AQI as integer text; the
	 * pollutants their 1-h values (CO in mg/m³), O3_8 the 8-h mean; StationOrder "rank/total" by AQI
	 * among the cities given (1 = cleanest; equal AQI, equal rank); ShouYaoWRW the primary
	 * pollutant, "-" when the AQI is 50 or less.
	 */
	static List<Map<String, Object>> now(List<Air.Station> list) {
		long t = Air.now();
		List<Air.Reading> rs = new ArrayList<Air.Reading>();
		for (Air.Station c : list) {
			rs.add(reading(c, t, false));
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			Air.Station c = list.get(i);
			Air.Reading r = rs.get(i);
			int rank = 1;
			for (Air.Reading o : rs) {
				rank += o.aqi < r.aqi ? 1 : 0;
			}
			int band = r.band();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("ZhanID", c.code);
			m.put("ZhanName", c.name + "市");
			m.put("SO2", r.value(Air.SO2));
			m.put("NO2", r.value(Air.NO2));
			m.put("PM10", r.value(Air.PM10));
			m.put("O3", r.value(Air.O3));
			m.put("PH2_5", r.value(Air.PM25));
			m.put("CO", r.value(Air.CO));
			m.put("O3_8", r.value(Air.O3_8));
			m.put("QuailtyZhuangKuang", Air.QUALITIES[band]);
			m.put("QuailtyZhiShu", ROMAN[band]);
			m.put("KongQiQualityLevel", Air.LEVELS[band]);
			m.put("ShouYaoWRW", r.aqi > 50 ? Air.NAMES[r.primary] : "-");
			m.put("JingDu", c.row.get("lon"));
			m.put("WeiDu", c.row.get("lat"));
			m.put("CityName", c.name);
			m.put("StationOrder", rank + "/" + list.size());
			m.put("Aqi", r.aqi);
			m.put("vel", r.aqi);
			m.put("date_Time", Air.time(Dq.ISO, t));
			m.put("IsIAQI", "1");
			rows.add(m);
		}
		return rows;
	}

	/** "1".."12" (a month of the current year). */
	private static int month(String m) {
		int v = Integer.parseInt(m.trim());
		if (v < 1 || v > 12) {
			throw new IllegalArgumentException("bad month: " + m);
		}
		return v;
	}

	/**
	 * Every city over the days from..to (cut at today; today's so far): ZHZS the composite index,
	 * the sum over SO2, NO2, CO, O3 (daily 8-h maximum), PM10, PM2.5 of the period's mean
	 * concentration / its limit; MAXZS the largest of those parts and PrimaryPollutant its
	 * pollutant; MDAQI the mean and MHAQI the highest daily AQI; AQIDAY the days with AQI up to 100
	 * and AQIPer their percentage. Sorted by ZHZS, ascending for order "1" (顺序), descending for
	 * "0". A period after today gives no rows.
	 */
	static List<Map<String, Object>> rank(long from, long to, String order) {
		to = Math.min(to, Air.dayStart(Air.now()));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (from > to) {
			return rows;
		}
		for (Air.Station c : cities()) {
			double[] sum = new double[PARTS.length];
			int days = 0, good = 0, max = 0;
			double aqi = 0;
			for (long d = from; d <= to; d = Dq.addDays(d, 1)) {
				Air.Reading r = reading(c, d, true);
				for (int i = 0; i < PARTS.length; i++) {
					sum[i] += r.c[PARTS[i]];
				}
				days++;
				aqi += r.aqi;
				max = Math.max(max, r.aqi);
				good += r.aqi <= 100 ? 1 : 0;
			}
			double zhzs = 0, maxzs = 0;
			int primary = 0;
			for (int i = 0; i < PARTS.length; i++) {
				double part = sum[i] / days / LIMITS[i];
				zhzs += part;
				if (part > maxzs) {
					maxzs = part;
					primary = i;
				}
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("CityName", c.name);
			m.put("MDAQI", Math.round(aqi / days));
			m.put("MHAQI", max);
			m.put("MAXZS", String.format(Locale.ROOT, "%.2f", maxzs));
			m.put("ZHZS", String.format(Locale.ROOT, "%.2f", zhzs));
			m.put("PrimaryPollutant", PART_NAMES[primary]);
			m.put("AQIPer", String.format(Locale.ROOT, "%.1f", 100.0 * good / days));
			m.put("AQIDAY", good);
			rows.add(m);
		}
		final int sign = "0".equals(order == null ? "" : order.trim()) ? -1 : 1;
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return sign * Double.compare(Double.parseDouble(a.get("ZHZS").toString()), Double.parseDouble(b.get("ZHZS").toString()));
			}
		});
		return rows;
	}
}
