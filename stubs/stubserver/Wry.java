// Local stand-in for the app's remote services (see README): the pollution-source methods of
// HuanJingXinXi/WS/WRYJKWebService.asmx (the enterprises by type, one enterprise, its monitoring points
// and their hourly readings) and the enterprise photos of HuanJingXinXi/WS/WSCLWebService.asmx, with the
// photo files under HuanJingXinXi/WS/QiYeTuPian/. Enterprises, points and indicators come from
// data.txt's [wry_*] tables; a reading is a smooth function of the point, the indicator and the clock
// (10-minute samples, summed up per hour), so every hour up to now has values and the same hour always
// gives the same values.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Wry {

	static final String SERVICE = "WRYJKWebService.asmx";
	static final String WSCL = "WSCLWebService.asmx";
	/** Path of the photo files; the replies name them relative to the WSCL service's address. */
	static final String PICTURES = "/HuanJingXinXi/WS/QiYeTuPian/";
	/** The enterprise type the app asks for waste gas ("0" 污水处理厂 and "1" 废水 are water). */
	static final String GAS = "2";

	/** The String fields of the app's wryjk.ResponseGetZJKEnterprise, in its order (not its boolean isFeiShui). */
	static final String[] ENTERPRISE = { "PollutantCode", "PollutantName", "CODEmissions", "CODStandard", "PSCode", "QiYeName",
			"MonitorTime", "IsChaoBiao", "CityName", "Type", "HangYeType", "Long", "Lat", "AvgStrength", "StandardValue", "MN",
			"IsOnlineData", "SO2Emissions", "SO2Standard", "NOxEmissions", "NOxStandard", "NHEmissions", "NHStandard",
			"OutputName" };
	/** wryjk.ResponseGetZJKEnterpriseInfo. */
	static final String[] INFO = { "PSCode", "QiYeName", "MonitorTime", "Long", "Lat", "PSAddress", "Contact", "IsChaoBiao",
			"CityName", "IsOnlineData", "PSClassCode", "IsMonitor", "FaRenName", "FaRenCode", "RegisteredType", "HangYeType" };
	/** wryjk.ResponseGetWaterPKInfo. */
	static final String[] WATER_POINT = { "PaikouId", "Jckbz", "QyxxId", "PaikouName", "Fardm2", "QYMC", "Mn" };
	/** wryjk.ResponseGetGasPKInfo. */
	static final String[] GAS_POINT = { "PK_ID", "PK_NAME" };
	/** wryjk.ResponseGetWater24HourInfo and ResponseGetGas24HourInfo (the same fields). */
	static final String[] HOUR = { "PK_ID", "PK_NAME", "StandarName", "SO2StandardLine", "So2Uni", "NOXStandardLine", "NoxUnit",
			"YanchenStandardLine", "TspUnit", "LIULIANGStandardLine", "LiuliangUnit", "WUDUStandardLine", "WenduUnit", "O2Unit",
			"YALIStandardLine", "YaliUnit", "TSPStandardLine", "AvgSo2", "AvgNox", "AvgTSP", "LiuLiang", "Wendu", "YaLi", "YanChen",
			"O3StandardLine", "O3", "PHStandardLine", "PH", "COD", "NHN", "MinValue", "MaxValue", "StandardLine", "DatePoint" };
	/** wscl.ResponseGetQiYeTuPianByCode. */
	static final String[] PICS = { "nameList" };
	/** The fields of a gas hour row that hold an indicator's hourly mean ([0]) and its standard ([1]). */
	static final Map<String, String[][]> GAS_FIELDS = new LinkedHashMap<String, String[][]>();
	static {
		GAS_FIELDS.put("SO2", new String[][] { { "AvgSo2" }, { "SO2StandardLine" } });
		GAS_FIELDS.put("NOX", new String[][] { { "AvgNox" }, { "NOXStandardLine" } });
		GAS_FIELDS.put("烟尘", new String[][] { { "AvgTSP", "YanChen" }, { "YanchenStandardLine", "TSPStandardLine" } });
	}
	static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
	/** DatePoint: the app takes the hour from the text after the space. */
	static final String POINT = "yyyy-MM-dd HH:mm:ss";
	private static final long HOUR_MS = 3600000L;
	private static final long SAMPLE_MS = 600000L;

	static final class Enterprise {
		final Map<String, String> row;
		final String code, type, name;
		final List<Point> points = new ArrayList<Point>();
		final List<Factor> factors = new ArrayList<Factor>();

		Enterprise(Map<String, String> r) {
			row = r;
			code = r.get("PSCode");
			type = r.get("type");
			name = r.get("name");
		}

		boolean gas() {
			return GAS.equals(type);
		}

		/** The indicator the app names (zhiBiao, any case), or null. */
		Factor factor(String zhiBiao) {
			for (Factor f : factors) {
				if (zhiBiao != null && f.zhiBiao.equalsIgnoreCase(zhiBiao.trim())) {
					return f;
				}
			}
			return null;
		}

		/** The points whose readings stand for the enterprise: its outlets (every point for gas). */
		List<Point> outlets() {
			List<Point> l = new ArrayList<Point>();
			for (Point p : points) {
				if (!p.inlet()) {
					l.add(p);
				}
			}
			return l;
		}
	}

	static final class Point {
		final Enterprise e;
		final String id, name, jckbz, mn;
		final double level, flow, seed;

		Point(Enterprise e, Map<String, String> r) {
			this.e = e;
			id = r.get("id");
			name = r.get("name");
			jckbz = r.get("jckbz");
			mn = r.get("mn");
			level = Double.parseDouble(r.get("level"));
			flow = Double.parseDouble(r.get("flow"));
			seed = Math.abs(id.hashCode() % 1000) / 1000.0 * 24;
		}

		boolean inlet() {
			return "进口".equals(jckbz);
		}
	}

	static final class Factor {
		final String zhiBiao, code, name, standardName;
		final double standard, inlet;
		final int index;

		Factor(Map<String, String> r, int index) {
			zhiBiao = r.get("zhiBiao");
			code = r.get("code");
			name = r.get("name");
			standardName = r.get("standardName");
			standard = Double.parseDouble(r.get("standard"));
			inlet = r.get("inlet").isEmpty() ? standard : Double.parseDouble(r.get("inlet"));
			this.index = index;
		}

		/** The limit a point's readings are held against: the design inlet value for an inlet. */
		double line(Point p) {
			return p.inlet() ? inlet : standard;
		}
	}

	private static List<Enterprise> enterprises;

	private Wry() {
	}

	static void register() {
		Server.soap(SERVICE, "GetZJKEnterprise", p -> Reply.rows("Table", ENTERPRISE, enterpriseRows(p.get("type"))));
		// An unknown PSCode gives no result element, as .NET does for a null object.
		Server.soap(SERVICE, "GetZJKEnterpriseInfo", p -> {
			Enterprise e = enterprise(p.get("PSCode"));
			return e == null ? null : Reply.single(INFO, info(e));
		});
		Server.soap(SERVICE, "GetWaterPKInfo", p -> Reply.rows("Table", WATER_POINT, pointRows(p.get("PSCode"), false)));
		Server.soap(SERVICE, "GetGasPKInfo", p -> Reply.rows("Table", GAS_POINT, pointRows(p.get("PSCode"), true)));
		Server.soap(SERVICE, "GetWater24HourInfo", p -> Reply.rows("Table", HOUR,
				hourRows(false, p.get("PSCode"), p.get("pk_id"), p.get("zhiBiao"), p.get("date1"), p.get("PaiKouType"))));
		Server.soap(SERVICE, "GetGas24HourInfo", p -> Reply.rows("Table", HOUR,
				hourRows(true, p.get("PSCode"), p.get("pk_id"), p.get("zhiBiao"), p.get("date1"), null)));
		Server.soap(WSCL, "GetQiYeTuPianByCode", p -> Reply.rows("Table", PICS, pictureRows(p.get("code"))));
		Server.page(PICTURES, Wry::picture);
	}

	static synchronized List<Enterprise> enterprises() {
		if (enterprises == null) {
			List<Enterprise> l = new ArrayList<Enterprise>();
			for (Map<String, String> r : Data.table("wry_enterprises")) {
				Enterprise e = new Enterprise(r);
				for (Map<String, String> f : Data.table("wry_factors")) {
					if (e.type.equals(f.get("type"))) {
						e.factors.add(new Factor(f, e.factors.size()));
					}
				}
				for (Map<String, String> p : Data.table("wry_points")) {
					if (e.code.equals(p.get("PSCode"))) {
						e.points.add(new Point(e, p));
					}
				}
				l.add(e);
			}
			enterprises = Collections.unmodifiableList(l);
		}
		return enterprises;
	}

	/** The enterprise of a PSCode (or, as the photo call's code may be, its name); null when none. */
	static Enterprise enterprise(String code) {
		for (Enterprise e : enterprises()) {
			if (code != null && (e.code.equals(code.trim()) || e.name.equals(code.trim()))) {
				return e;
			}
		}
		return null;
	}

	static Point point(String id) {
		for (Enterprise e : enterprises()) {
			for (Point p : e.points) {
				if (id != null && p.id.equals(id.trim())) {
					return p;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- readings

	/** The concentration of indicator f at point p in the 10 minutes starting at t (mg/L or mg/m3). */
	static double sample(Point p, Factor f, long t) {
		double x = (t + TimeZone.getDefault().getOffset(t)) / (double) HOUR_MS;
		double u = p.seed * 7.31 + f.index * 3.17;
		double base = f.line(p) * p.level * (0.9 + 0.2 * (u - Math.floor(u)));
		double daily = 1 + 0.15 * Math.sin(2 * Math.PI * (x + p.seed + f.index * 5) / 24);
		double slow = 1 + 0.08 * Math.sin(2 * Math.PI * x / (24 * 4.3) + p.seed);
		double tenMinutes = 1 + 0.04 * Math.sin(x * 6 * 2.3 + p.seed * 5 + f.index);
		return base * daily * slow * tenMinutes;
	}

	/** The hour starting at h: { mean, highest, lowest } of its six 10-minute samples, rounded as shown. */
	static double[] hour(Point p, Factor f, long h) {
		double sum = 0, max = -1, min = Double.MAX_VALUE;
		for (int i = 0; i < 6; i++) {
			double v = sample(p, f, h + i * SAMPLE_MS);
			sum += v;
			max = Math.max(max, v);
			min = Math.min(min, v);
		}
		return new double[] { round(p.e, sum / 6), round(p.e, max), round(p.e, min) };
	}

	/** Water in mg/L with two decimals, gas in mg/m3 with one. */
	static double round(Enterprise e, double v) {
		return e.gas() ? Math.round(v * 10) / 10.0 : Math.round(v * 100) / 100.0;
	}

	static String fmt(Enterprise e, double v) {
		return String.format(Locale.ROOT, e.gas() ? "%.1f" : "%.2f", v);
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	/** The enterprise's hourly mean of indicator f at hour h: the mean over its outlets. */
	static double strength(Enterprise e, Factor f, long h) {
		List<Point> outlets = e.outlets();
		double sum = 0;
		for (Point p : outlets) {
			sum += hour(p, f, h)[0];
		}
		return outlets.isEmpty() ? 0 : round(e, sum / outlets.size());
	}

	/** kg/h discharged through the outlets at hour h: concentration × flow (mg/L·m3 = g; mg/m3·m3 = mg). */
	static String emission(Enterprise e, Factor f, long h) {
		double sum = 0;
		for (Point p : e.outlets()) {
			sum += hour(p, f, h)[0] * p.flow;
		}
		return String.format(Locale.ROOT, "%.3f", sum / (e.gas() ? 1e6 : 1e3));
	}

	/** "1" when any indicator's hourly mean at h is above its standard. */
	static String exceeded(Enterprise e, long h) {
		for (Factor f : e.factors) {
			if (strength(e, f, h) > f.standard) {
				return "1";
			}
		}
		return "0";
	}

	// ---------------------------------------------------------------- replies

	/**
	 * One row per enterprise of the type ("0", "1", "2"; empty: every type) and indicator, in data
	 * order, with the enterprise's current hour: AvgStrength the mean over its outlets, IsChaoBiao "1"
	 * when any of its indicators is above the standard (the same on all its rows), the emissions of the
	 * indicators its type has.
	 */
	static List<Map<String, Object>> enterpriseRows(String type) {
		long h = Air.now();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Enterprise e : enterprises()) {
			if (type != null && !type.trim().isEmpty() && !e.type.equals(type.trim())) {
				continue;
			}
			String chaoBiao = exceeded(e, h);
			StringBuilder outputs = new StringBuilder();
			for (Point p : e.outlets()) {
				outputs.append(outputs.length() == 0 ? "" : "、").append(p.name);
			}
			for (Factor f : e.factors) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("PollutantCode", f.code);
				m.put("PollutantName", f.name);
				m.put("PSCode", e.code);
				m.put("QiYeName", e.name);
				m.put("MonitorTime", Air.time(ISO, h));
				m.put("IsChaoBiao", chaoBiao);
				m.put("CityName", e.row.get("district"));
				m.put("Type", e.row.get("Type"));
				m.put("HangYeType", e.row.get("hangye"));
				m.put("Long", e.row.get("lon"));
				m.put("Lat", e.row.get("lat"));
				m.put("AvgStrength", fmt(e, strength(e, f, h)));
				m.put("StandardValue", num(f.standard));
				m.put("MN", e.outlets().isEmpty() ? "" : e.outlets().get(0).mn);
				m.put("IsOnlineData", "1");
				for (Factor g : e.factors) {
					String prefix = g.zhiBiao.equals("COD") ? "COD" : g.zhiBiao.equals("NHN") ? "NH" : g.zhiBiao.equals("SO2") ? "SO2"
							: g.zhiBiao.equals("NOX") ? "NOx" : null;
					if (prefix != null) {
						m.put(prefix + "Emissions", emission(e, g, h));
						m.put(prefix + "Standard", num(g.standard));
					}
				}
				m.put("OutputName", outputs.toString());
				rows.add(m);
			}
		}
		return rows;
	}

	static Map<String, Object> info(Enterprise e) {
		long h = Air.now();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("PSCode", e.code);
		m.put("QiYeName", e.name);
		m.put("MonitorTime", Air.time(ISO, h));
		m.put("Long", e.row.get("lon"));
		m.put("Lat", e.row.get("lat"));
		m.put("PSAddress", e.row.get("address"));
		m.put("Contact", e.row.get("contact"));
		m.put("IsChaoBiao", exceeded(e, h));
		m.put("CityName", e.row.get("district"));
		m.put("IsOnlineData", "1");
		m.put("PSClassCode", e.row.get("classCode"));
		m.put("IsMonitor", "1");
		m.put("FaRenName", e.row.get("faren"));
		m.put("FaRenCode", e.row.get("farenCode"));
		m.put("RegisteredType", e.row.get("registered"));
		m.put("HangYeType", e.row.get("hangye"));
		return m;
	}

	/** The water points (gas false) or gas points (true) of the enterprise; none when its kind differs. */
	static List<Map<String, Object>> pointRows(String psCode, boolean gas) {
		Enterprise e = enterprise(psCode);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (e == null || e.gas() != gas) {
			return rows;
		}
		for (Point p : e.points) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			if (gas) {
				m.put("PK_ID", p.id);
				m.put("PK_NAME", p.name);
			} else {
				m.put("PaikouId", p.id);
				m.put("Jckbz", p.jckbz);
				m.put("QyxxId", e.code);
				m.put("PaikouName", p.name);
				m.put("Fardm2", e.row.get("farenCode"));
				m.put("QYMC", e.name);
				m.put("Mn", p.mn);
			}
			rows.add(m);
		}
		return rows;
	}

	/**
	 * The point's hours of the day date1 ("yyyy-M-d"), oldest first, today's up to the current hour:
	 * MaxValue/MinValue the highest and lowest 10-minute value of the asked indicator, StandardLine its
	 * limit, the hourly means of all the point's indicators in their own fields. No rows for an unknown
	 * point, a point of another enterprise or kind, an indicator the enterprise has not, or (water) a
	 * PaiKouType other than the point's 进口/出口.
	 */
	static List<Map<String, Object>> hourRows(boolean gas, String psCode, String pkId, String zhiBiao, String date1,
			String paiKouType) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Point p = point(pkId);
		if (p == null || p.e.gas() != gas || (psCode != null && !psCode.trim().isEmpty() && !psCode.trim().equals(p.e.code))) {
			return rows;
		}
		Factor f = p.e.factor(zhiBiao);
		if (f == null || (paiKouType != null && !paiKouType.trim().isEmpty() && !paiKouType.trim().equals(p.jckbz))) {
			return rows;
		}
		long day = Air.parseDay(date1);
		for (long h = day; h < Dq.addDays(day, 1) && h <= Air.now(); h = Air.hourStart(h + HOUR_MS)) {
			double x = (h + TimeZone.getDefault().getOffset(h)) / (double) HOUR_MS;
			double[] v = hour(p, f, h);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("PK_ID", p.id);
			m.put("PK_NAME", p.name);
			m.put("StandarName", p.inlet() ? "设计进水水质" : f.standardName);
			m.put("LiuliangUnit", "m3/h");
			m.put("LiuLiang", String.valueOf(Math.round(p.flow * (1 + 0.1 * Math.sin(2 * Math.PI * (x + p.seed) / 24)))));
			if (gas) {
				for (Factor g : p.e.factors) {
					String[][] fields = GAS_FIELDS.get(g.zhiBiao);
					for (String field : fields[0]) {
						m.put(field, fmt(p.e, hour(p, g, h)[0]));
					}
					for (String field : fields[1]) {
						m.put(field, num(g.standard));
					}
				}
				m.put("So2Uni", "mg/m3");
				m.put("NoxUnit", "mg/m3");
				m.put("TspUnit", "mg/m3");
				m.put("WenduUnit", "℃");
				m.put("O2Unit", "%");
				m.put("YaliUnit", "kPa");
				m.put("Wendu", String.format(Locale.ROOT, "%.1f", 120 + 8 * Math.sin(2 * Math.PI * (x + p.seed) / 24)));
				m.put("YaLi", String.format(Locale.ROOT, "%.2f", 101.3 + 0.4 * Math.sin(2 * Math.PI * x / (24 * 4.3))));
			} else {
				for (Factor g : p.e.factors) {
					m.put(g.zhiBiao, fmt(p.e, hour(p, g, h)[0]));
				}
				m.put("PHStandardLine", "6-9");
				m.put("PH", String.format(Locale.ROOT, "%.2f", 7.2 + 0.3 * Math.sin(2 * Math.PI * (x + p.seed) / 24)));
			}
			m.put("MaxValue", fmt(p.e, v[1]));
			m.put("MinValue", fmt(p.e, v[2]));
			m.put("StandardLine", num(f.line(p)));
			m.put("DatePoint", Air.time(POINT, h));
			rows.add(m);
		}
		return rows;
	}

	/** One row whose nameList holds the enterprise's photos, comma-separated, relative to the service's address; none without photos. */
	static List<Map<String, Object>> pictureRows(String code) {
		Enterprise e = enterprise(code);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (e == null || e.row.get("pics").isEmpty()) {
			return rows;
		}
		StringBuilder names = new StringBuilder();
		for (String name : e.row.get("pics").split(",")) {
			names.append(names.length() == 0 ? "" : ",").append(PICTURES.substring("/HuanJingXinXi/WS/".length())).append(name.trim());
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("nameList", names.toString());
		rows.add(m);
		return rows;
	}

	/** GET QiYeTuPian/wry_*.png: a photo file of attachment/. */
	static void picture(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(PICTURES.length());
		if (!"GET".equals(ex.getRequestMethod())) {
			Server.send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
			return;
		}
		if (!name.matches("wry_[A-Za-z0-9_]+\\.png")) {
			Server.send(ex, 404, "text/plain; charset=utf-8", "not found: " + name);
			return;
		}
		byte[] body;
		try {
			body = Server.readAll(Data.open("attachment/" + name));
		} catch (FileNotFoundException e) {
			Server.send(ex, 404, "text/plain; charset=utf-8", "not found: " + name);
			return;
		}
		Server.send(ex, 200, "image/png", body);
	}
}
