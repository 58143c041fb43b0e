// Local stand-in for the app's remote services (see README): the water-environment service
// HuanJingXinXi/WS/SHJWebService.asmx (GetRivers, GetZJKWaterSource, GetZBList, GetZBShuiZhiYueBao),
// answered from data.txt's shj_* tables. Monitoring is monthly: the latest month with readings is the
// one before the current month. A section's reading of an indicator in a month is a fixed function of
// section, indicator and month that keeps it within the section's class (GB 3838-2002, from the
// standards table), so the class and main pollutants the map shows follow from the readings.
package stubserver;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shj {

	static final String SERVICE = "SHJWebService.asmx";
	/** Water classes as the app compares them: 1..6 = Ⅰ Ⅱ Ⅲ Ⅳ Ⅴ 劣Ⅴ (index 0 unused). */
	static final String[] CLASSES = { "", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ" };
	/** The first year with readings. */
	static final int FIRST_YEAR = 2013;
	/** The String fields of the app's response classes, in their declared order. */
	static final String[] RIVERS = { "CityID", "CityName", "RiversType", "RiverID", "RiversName", "MainStreamID", "MainStreamName",
			"BelongsTriButaryID", "BelongsTributary", "ReachID", "SectionID", "SectionName", "SectionType", "SectionMonitoringType",
			"Lat", "Long", "DetailAddress", "MonitoringTime", "WaterQualityTarget", "WaterQualityStat", "MajorPollutant" };
	static final String[] SOURCES = { "ID", "CityName", "SYDName", "SYDType", "ChengZhenRenKou", "SheJiGOngShui", "ShiJiGongShui",
			"SSHL", "JingDu", "WeiDu", "BaoHuQuArea1", "BaoHuQuArea2", "BaoHuQuAreaZhun", "BaoHuQuRange1", "BaoHuQuRange2",
			"BaoHuQuRangeZhun", "GongShuiRenKou" };
	static final String[] ZB_LIST = { "MonitoringTime", "Max", "Min", "indicatorsUnit", "IndicatorsCode", "IndicatorsName",
			"Standardline", "indicatorsValue", "SectionId", "MonthStandardline" };
	static final String[] YUE_BAO = { "MonitoringTime", "MonitoringTimeLY", "IndicatorsCode", "SectionId", "indicatorsValue",
			"indicatorsValueLY", "IndicatorsName", "indicatorsUnit", "Min", "Max", "Standardline", "MonthStandardline" };

	private Shj() {
	}

	static void register() {
		Server.soap(SERVICE, "GetRivers", p -> Reply.rows("Table", RIVERS, rivers()));
		Server.soap(SERVICE, "GetZJKWaterSource", p -> Reply.rows("Table", SOURCES, Data.table("shj_sources")));
		Server.soap(SERVICE, "GetZBList", p -> Reply.rows("Table", ZB_LIST, zbList(p.get("RSMCode"), p.get("Level"))));
		Server.soap(SERVICE, "GetZBShuiZhiYueBao", p -> Reply.rows("Table", YUE_BAO, yueBao(p.get("RSMCode"), p.get("year"), p.get("ZBName"))));
	}

	// ---------------------------------------------------------------- the methods

	/**
	 * Every section with its class in the latest month: WaterQualityStat the worst class among its
	 * indicators; MajorPollutant the indicators worse than its target, joined by "、" (empty: none);
	 * MonitoringTime "2017年11月"; WaterQualityTarget "Ⅲ类".
	 */
	static List<Map<String, Object>> rivers() {
		int[] ym = latest();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Map<String, String>> sections = Data.table("shj_sections");
		for (int s = 0; s < sections.size(); s++) {
			Map<String, String> r = sections.get(s);
			int target = Integer.parseInt(r.get("target"));
			int worst = 1;
			StringBuilder over = new StringBuilder();
			for (Map<String, String> zb : Data.table("shj_standards")) {
				int c = classOf(zb, Double.parseDouble(value(s, zb, ym[0], ym[1])));
				worst = Math.max(worst, c);
				if (c > target) {
					over.append(over.length() == 0 ? "" : "、").append(shortName(zb));
				}
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("CityID", r.get("countyId"));
			m.put("CityName", r.get("county"));
			m.put("RiversType", "河流");
			m.put("RiverID", r.get("riverId"));
			m.put("RiversName", r.get("river"));
			m.put("MainStreamID", r.get("mainId"));
			m.put("MainStreamName", r.get("main"));
			m.put("BelongsTriButaryID", r.get("tribId"));
			m.put("BelongsTributary", r.get("trib"));
			m.put("ReachID", "01");
			m.put("SectionID", r.get("id"));
			m.put("SectionName", r.get("name"));
			m.put("SectionType", r.get("type"));
			m.put("SectionMonitoringType", "例行监测");
			m.put("Lat", r.get("lat"));
			m.put("Long", r.get("lon"));
			m.put("DetailAddress", r.get("address"));
			m.put("MonitoringTime", ym[0] + "年" + ym[1] + "月");
			m.put("WaterQualityTarget", CLASSES[target] + "类");
			m.put("WaterQualityStat", CLASSES[worst]);
			m.put("MajorPollutant", over.toString());
			rows.add(m);
		}
		return rows;
	}

	/**
	 * The section's 21 indicators in the latest month (MonitoringTime "2017年11月"), in the standards
	 * table's order; Max/Min the highest and lowest monthly value of that year so far; Standardline
	 * the level asked ("Ⅲ类") and MonthStandardline its limit as a number (pH: the upper limit 9),
	 * both empty when the level is not a class Ⅰ..Ⅴ. An unknown section gives no rows.
	 */
	static List<Map<String, Object>> zbList(String rsmCode, String level) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int s = section(rsmCode);
		if (s < 0) {
			return rows;
		}
		int lv = level(level);
		int[] ym = latest();
		String id = Data.table("shj_sections").get(s).get("id");
		for (Map<String, String> zb : Data.table("shj_standards")) {
			String[] range = range(s, zb, ym[0], 1, ym[1]);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("MonitoringTime", ym[0] + "年" + ym[1] + "月");
			m.put("Max", range[1]);
			m.put("Min", range[0]);
			m.put("indicatorsUnit", zb.get("unit"));
			m.put("IndicatorsCode", zb.get("code"));
			m.put("IndicatorsName", zb.get("name"));
			m.put("Standardline", lv == 0 ? "" : CLASSES[lv] + "类");
			m.put("indicatorsValue", value(s, zb, ym[0], ym[1]));
			m.put("SectionId", id);
			m.put("MonthStandardline", lv == 0 ? "" : zb.get("l" + lv));
			rows.add(m);
		}
		return rows;
	}

	/**
	 * One indicator (ZBName: its name as the app sends it, its name without the bracket, or its
	 * code) of one section, month by month through the year asked, up to the latest month:
	 * MonitoringTime "2017/03/01", MonitoringTimeLY and indicatorsValueLY the same month a year
	 * earlier (empty before the first year with readings); Max/Min over the rows; Standardline and
	 * MonthStandardline the section's target class and its limit. Unknown section or indicator, a
	 * year before the first or after the latest: no rows.
	 */
	static List<Map<String, Object>> yueBao(String rsmCode, String year, String zbName) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int s = section(rsmCode);
		Map<String, String> zb = indicator(zbName);
		int y;
		try {
			y = Integer.parseInt(year.trim());
		} catch (RuntimeException e) {
			return rows;
		}
		int[] ym = latest();
		if (s < 0 || zb == null || y < FIRST_YEAR || y > ym[0]) {
			return rows;
		}
		Map<String, String> r = Data.table("shj_sections").get(s);
		int target = Integer.parseInt(r.get("target"));
		int last = y == ym[0] ? ym[1] : 12;
		String[] range = range(s, zb, y, 1, last);
		for (int mo = 1; mo <= last; mo++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("MonitoringTime", String.format("%d/%02d/01", y, mo));
			m.put("MonitoringTimeLY", String.format("%d/%02d/01", y - 1, mo));
			m.put("IndicatorsCode", zb.get("code"));
			m.put("SectionId", r.get("id"));
			m.put("indicatorsValue", value(s, zb, y, mo));
			m.put("indicatorsValueLY", y - 1 < FIRST_YEAR ? "" : value(s, zb, y - 1, mo));
			m.put("IndicatorsName", zb.get("name"));
			m.put("indicatorsUnit", zb.get("unit"));
			m.put("Min", range[0]);
			m.put("Max", range[1]);
			m.put("Standardline", CLASSES[target] + "类");
			m.put("MonthStandardline", zb.get("l" + target));
			rows.add(m);
		}
		return rows;
	}

	// ---------------------------------------------------------------- the readings

	/** The latest month with readings, {year, month 1..12}: the month before the current one. */
	static int[] latest() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Air.now());
		c.add(Calendar.MONTH, -1);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 };
	}

	/**
	 * Section s's reading of an indicator in a month, as text (3 significant digits). A main
	 * indicator falls inside the band of the section's class (ammonia always, the others in some
	 * months one class better), others well inside class Ⅰ; pH between 7.0 and 8.5.
	 */
	static String value(int s, Map<String, String> zb, int year, int month) {
		int cls = Integer.parseInt(Data.table("shj_sections").get(s).get("class"));
		double f = 0.25 + 0.6 * frac(s, zb.get("code"), year * 12 + month);
		double v;
		if ("range".equals(zb.get("kind"))) {
			v = 7.0 + 1.5 * f;
		} else if (!"1".equals(zb.get("main"))) {
			v = limit(zb, 1) * (0.1 + 0.5 * f);
		} else {
			if (!"NH3N".equals(zb.get("code")) && cls > 1 && frac(s, zb.get("code") + "-", year * 12 + month) < 0.4) {
				cls--;
			}
			if ("min".equals(zb.get("kind"))) {
				// at least the class's limit, below the next better one (class Ⅰ up to 9, 劣Ⅴ under 2)
				double lo = cls == 6 ? limit(zb, 5) * 0.5 : limit(zb, cls);
				double hi = cls == 1 ? 9.0 : limit(zb, cls - 1);
				v = hi - (hi - lo) * f;
			} else {
				// above the better class's limit, at most the class's own; a class whose limit equals the
				// better one's has no band of its own, and the reading stays in the nearest better band
				while (cls > 1 && cls < 6 && limit(zb, cls) <= limit(zb, cls - 1)) {
					cls--;
				}
				double lo = cls == 1 ? 0 : limit(zb, cls - 1);
				double hi = cls == 6 ? limit(zb, 5) * 1.6 : limit(zb, cls);
				v = lo + (hi - lo) * f;
			}
		}
		return new BigDecimal(v).round(new MathContext(3)).stripTrailingZeros().toPlainString();
	}

	/** The class 1..6 (Ⅰ..劣Ⅴ) of a reading by GB 3838-2002. */
	static int classOf(Map<String, String> zb, double v) {
		if ("range".equals(zb.get("kind"))) {
			return v >= 6 && v <= 9 ? 1 : 6;
		}
		for (int c = 1; c <= 5; c++) {
			if ("min".equals(zb.get("kind")) ? v >= limit(zb, c) : v <= limit(zb, c)) {
				return c;
			}
		}
		return 6;
	}

	/** {lowest, highest} of section s's monthly readings of the indicator in months from..to of the year. */
	static String[] range(int s, Map<String, String> zb, int year, int from, int to) {
		String min = null, max = null;
		for (int mo = from; mo <= to; mo++) {
			String v = value(s, zb, year, mo);
			if (min == null || Double.parseDouble(v) < Double.parseDouble(min)) {
				min = v;
			}
			if (max == null || Double.parseDouble(v) > Double.parseDouble(max)) {
				max = v;
			}
		}
		return new String[] { min == null ? "" : min, max == null ? "" : max };
	}

	/** A fixed number in [0, 1) from section, indicator and month. */
	static double frac(int s, String code, int month) {
		long h = (s + 1) * 1000003L + code.hashCode() * 7919L + month * 104729L;
		h ^= h >>> 17;
		h *= 0x9E3779B97F4A7C15L;
		h ^= h >>> 29;
		return ((h >>> 11) & 0xFFFFF) / (double) 0x100000;
	}

	static double limit(Map<String, String> zb, int c) {
		return Double.parseDouble(zb.get("l" + c));
	}

	/** The indicator's name without its bracket, e.g. "化学需氧量". */
	static String shortName(Map<String, String> zb) {
		String n = zb.get("name");
		int i = n.indexOf('(');
		return i < 0 ? n : n.substring(0, i);
	}

	/** The index of the section with this id (SectionID), or -1. */
	static int section(String id) {
		List<Map<String, String>> sections = Data.table("shj_sections");
		for (int i = 0; i < sections.size(); i++) {
			if (id != null && id.trim().equals(sections.get(i).get("id"))) {
				return i;
			}
		}
		return -1;
	}

	static Map<String, String> indicator(String name) {
		if (name == null) {
			return null;
		}
		name = name.trim();
		for (Map<String, String> zb : Data.table("shj_standards")) {
			if (name.equals(zb.get("name")) || name.equals(shortName(zb)) || name.equalsIgnoreCase(zb.get("code"))) {
				return zb;
			}
		}
		return null;
	}

	/** A class Ⅰ..Ⅴ as sent in Level ("Ⅲ类", "Ⅲ", "III", "3", "三类"), or 0. */
	static int level(String level) {
		if (level == null) {
			return 0;
		}
		String l = level.trim().replace("类", "").replace("水", "");
		String[][] names = { { "Ⅰ", "I", "1", "一" }, { "Ⅱ", "II", "2", "二" }, { "Ⅲ", "III", "3", "三" }, { "Ⅳ", "IV", "4", "四" },
				{ "Ⅴ", "V", "5", "五" } };
		for (int c = 0; c < names.length; c++) {
			for (String n : names[c]) {
				if (n.equalsIgnoreCase(l)) {
					return c + 1;
				}
			}
		}
		return 0;
	}
}
