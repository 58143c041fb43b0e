// Local stand-in for the app's remote services (see README): the air model shared by the air-quality
// methods. Stations come from data.txt; readings are a smooth function of the station's base values
// and the clock hour, so every hour and day up to now (and the current hour) has values, and the same
// hour always gives the same values. AQI per HJ 633-2012. The city's own reading (city()) is the mean
// of its city-proper stations; other cities (City) are read like stations.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Air {

	public static final String CITY = "张家口市";
	/** The area of the city-proper stations (data.txt). */
	public static final String CITY_AREA = "张家口市区";
	/** The city's district id, as the app sends it in districtID. */
	public static final String DISTRICT = "1307";
	/** Indicators, the indexes into a Reading's arrays; AQI is -1. */
	public static final int AQI = -1, SO2 = 0, NO2 = 1, CO = 2, O3 = 3, PM10 = 4, PM25 = 5, O3_8 = 6;
	/** The short names the app uses (APIConditionName, StringUtils.getAQI). */
	public static final String[] NAMES = { "SO2", "NO2", "CO", "O3", "PM10", "PM2.5", "8O3" };
	public static final String[] UNITS = { "μg/m³", "μg/m³", "mg/m³", "μg/m³", "μg/m³", "μg/m³", "μg/m³" };
	public static final String[] LEVELS = { "一级", "二级", "三级", "四级", "五级", "六级" };
	public static final String[] QUALITIES = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" };
	public static final String[] COLORS = { "#00E400", "#FFFF00", "#FF7E00", "#FF0000", "#99004C", "#7E0023" };

	private static final long HOUR = 3600000L;
	private static final int[] IAQI = { 0, 50, 100, 150, 200, 300, 400, 500 };
	/** HJ 633-2012 breakpoints: 24-h means for SO2, NO2, CO, PM10, PM2.5; 1-h for O3; 8-h for O3_8. */
	private static final double[][] BP = {
			{ 0, 50, 150, 475, 800, 1600, 2100, 2620 },
			{ 0, 40, 80, 180, 280, 565, 750, 940 },
			{ 0, 2, 4, 14, 24, 36, 48, 60 },
			{ 0, 160, 200, 300, 400, 800, 1000, 1200 },
			{ 0, 50, 150, 250, 350, 420, 500, 600 },
			{ 0, 35, 75, 115, 150, 250, 350, 500 },
			{ 0, 100, 160, 215, 265, 800 } };

	public static final class Station {
		public final String code, name, area;
		public final double lon, lat;
		/** Base concentrations, indexed SO2..PM25. */
		public final double[] base = new double[6];
		/** The station's row of data.txt. */
		public final Map<String, String> row;
		final double seed;

		Station(Map<String, String> r) {
			row = r;
			code = r.get("code");
			name = r.get("name");
			area = r.get("area");
			lon = Double.parseDouble(r.get("lon"));
			lat = Double.parseDouble(r.get("lat"));
			String[] cols = { "so2", "no2", "co", "o3", "pm10", "pm25" };
			for (int k = 0; k < 6; k++) {
				base[k] = Double.parseDouble(r.get(cols[k]));
			}
			seed = Math.abs(code.hashCode() % 1000) / 1000.0 * 2 * Math.PI;
		}
	}

	/** The values of one station for one hour or one day. */
	public static final class Reading {
		public final Station station;
		/** Start of the hour or day. */
		public final long time;
		/** Hour: 1-h values of SO2..PM25 and the 8-h O3 mean. Day: 24-h means, the 1-h O3 maximum and the 8-h O3 maximum. */
		public final double[] c = new double[7];
		/** 24-h means of SO2..PM25 (the day's, or those ending at the hour). */
		public final double[] c24 = new double[6];
		public final int[] iaqi = new int[7];
		public int aqi;
		/** Indicator with the highest IAQI. */
		public int primary;

		Reading(Station s, long t) {
			station = s;
			time = t;
		}

		void finish() {
			for (int k = 0; k < 7; k++) {
				iaqi[k] = Air.iaqi(k, k == O3 || k == O3_8 ? c[k] : c24[k]);
				if (iaqi[k] > aqi) {
					aqi = iaqi[k];
					primary = k;
				}
			}
		}

		/** The indicator's value as text: the AQI, or the concentration. */
		public String value(int k) {
			return k == AQI ? String.valueOf(aqi) : fmt(k, c[k]);
		}

		public int band() {
			return Air.band(aqi);
		}
	}

	private static List<Station> stations;

	private Air() {
	}

	public static synchronized List<Station> stations() {
		if (stations == null) {
			List<Station> l = new ArrayList<Station>();
			for (Map<String, String> r : Data.table("stations")) {
				l.add(new Station(r));
			}
			stations = Collections.unmodifiableList(l);
		}
		return stations;
	}

	/** A station by name or code, or null. */
	public static Station station(String nameOrCode) {
		for (Station s : stations()) {
			if (s.name.equals(nameOrCode) || s.code.equals(nameOrCode)) {
				return s;
			}
		}
		return null;
	}

	/** The indicator of a name the app sends (AQI, PM2.5, PM10, SO2, NO2, CO, O3, O3(8h), 8O3...); null or "" is AQI. */
	public static int indicator(String name) {
		String n = name == null ? "" : name.trim().toUpperCase(Locale.ROOT).replace(" ", "");
		if (n.isEmpty() || n.equals("AQI")) {
			return AQI;
		}
		if (n.equals("PM25") || n.equals("PM2_5")) {
			return PM25;
		}
		if (n.equals("O3(8H)") || n.equals("O3_8") || n.equals("O38") || n.equals("O3_8H") || n.equals("O3-8H")) {
			return O3_8;
		}
		for (int k = 0; k < NAMES.length; k++) {
			if (NAMES[k].equals(n)) {
				return k;
			}
		}
		throw new IllegalArgumentException("unknown indicator: " + name);
	}

	/** The hour of t: 1-h values, 24-h and 8-h means ending with it. */
	public static Reading hour(Station s, long t) {
		t = hourStart(t);
		Reading r = new Reading(s, t);
		for (int k = 0; k < 6; k++) {
			r.c[k] = conc(s, k, t);
			r.c24[k] = mean(s, k, t, 24);
		}
		r.c[O3_8] = mean(s, O3, t, 8);
		r.finish();
		return r;
	}

	/** The day of t; today's from its hours up to now (the 1-h O3 maximum and the 8-h O3 maximum likewise). */
	public static Reading day(Station s, long t) {
		t = dayStart(t);
		Reading r = new Reading(s, t);
		long last = t + 23 * HOUR;
		if (t <= now() && now() < last) {
			last = now();
		}
		int hours = (int) ((last - t) / HOUR) + 1;
		for (int k = 0; k < 6; k++) {
			r.c[k] = r.c24[k] = mean(s, k, last, hours);
		}
		for (long h = t; h <= last; h += HOUR) {
			r.c[O3] = Math.max(r.c[O3], conc(s, O3, h));
			r.c[O3_8] = Math.max(r.c[O3_8], mean(s, O3, h, 8));
		}
		r.finish();
		return r;
	}

	/** The stations of the city proper (area CITY_AREA), whose mean is the city's reading. */
	public static List<Station> cityStations() {
		List<Station> l = new ArrayList<Station>();
		for (Station s : stations()) {
			if (CITY_AREA.equals(s.area)) {
				l.add(s);
			}
		}
		return l;
	}

	/** The city's hour (day: false) or day (true) of t: the mean of its stations' readings, with its own IAQI and AQI. */
	public static Reading city(long t, boolean day) {
		List<Reading> rs = new ArrayList<Reading>();
		for (Station s : cityStations()) {
			rs.add(day ? day(s, t) : hour(s, t));
		}
		return average(rs);
	}

	/** The mean of readings of one hour or day (concentrations and 24-h means), with IAQI and AQI computed from it. */
	public static Reading average(List<Reading> rs) {
		Reading r = new Reading(null, rs.get(0).time);
		for (int k = 0; k < 7; k++) {
			double c = 0, c24 = 0;
			for (Reading x : rs) {
				c += x.c[k];
				c24 += k < 6 ? x.c24[k] : 0;
			}
			r.c[k] = round(k, c / rs.size());
			if (k < 6) {
				r.c24[k] = round(k, c24 / rs.size());
			}
		}
		r.finish();
		return r;
	}

	/** The start of the day a request names: "yyyy-M-d" or "yyyy/M/d", padded or not, optionally followed by "T" or " " and a time. */
	public static long parseDay(String text) {
		String d = text == null ? "" : text.trim().split("[T ]")[0].replace('/', '-');
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.ROOT);
		f.setLenient(false);
		try {
			return dayStart(f.parse(d).getTime());
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("bad date: " + text);
		}
	}

	/** The 1-h concentration of pollutant k (SO2..PM25) in the hour starting at t. */
	public static double conc(Station s, int k, long t) {
		double x = (t + TimeZone.getDefault().getOffset(t)) / (double) HOUR;
		double daily = k == O3 ? 1 + 0.45 * Math.cos(2 * Math.PI * (x - 15) / 24) : 1 + 0.3 * Math.cos(2 * Math.PI * (x - 9) / 12);
		double phase = s.seed + (k == O3 ? 3 : 0);
		double weather = 1 + 0.35 * Math.sin(2 * Math.PI * x / (24 * 5.3) + phase) + 0.15 * Math.sin(2 * Math.PI * x / (24 * 17) + s.seed);
		return round(k, s.base[k] * daily * weather);
	}

	/** Mean of the hours hours ending with the hour starting at t. */
	public static double mean(Station s, int k, long t, int hours) {
		double sum = 0;
		for (int i = 0; i < hours; i++) {
			sum += conc(s, k, t - i * HOUR);
		}
		return round(k, sum / hours);
	}

	/** HJ 633-2012 individual index of indicator k for concentration c (rounded up). */
	public static int iaqi(int k, double c) {
		double[] bp = BP[k];
		if (c <= 0) {
			return 0;
		}
		for (int i = 1; i < bp.length; i++) {
			if (c <= bp[i]) {
				double v = IAQI[i - 1] + (IAQI[i] - IAQI[i - 1]) * (c - bp[i - 1]) / (bp[i] - bp[i - 1]);
				return (int) Math.ceil(v - 1e-9);
			}
		}
		return IAQI[bp.length - 1];
	}

	/** 0..5 for 优..严重污染. */
	public static int band(int aqi) {
		return aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5;
	}

	public static double round(int k, double v) {
		return k == CO ? Math.round(v * 10) / 10.0 : Math.round(v);
	}

	/** A concentration as text: CO with one decimal, the others whole. */
	public static String fmt(int k, double v) {
		return k == CO ? String.format(Locale.ROOT, "%.1f", v) : String.valueOf(Math.round(v));
	}

	/** The latest hour with readings: the current one. */
	public static long now() {
		return hourStart(System.currentTimeMillis());
	}

	public static long hourStart(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long dayStart(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(hourStart(t));
		c.set(Calendar.HOUR_OF_DAY, 0);
		return c.getTimeInMillis();
	}

	/** t formatted with a SimpleDateFormat pattern in the default time zone. */
	public static String time(String pattern, long t) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(t));
	}
}
