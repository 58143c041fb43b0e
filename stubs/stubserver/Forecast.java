// Local stand-in for the app's remote services (see README): the two plain-HTTP feeds of the AQI
// home screen. GET /services/wsTianQi1/getInfo: the city's air-quality forecast (a JSON array in the
// forecast service's XML wrapper), from the air model's daily AQI of the coming days.
// GET /sed_api_weather_info.php: the weather feed's JSON (5 days from today, the exercise index and
// the current humidity and wind), computed from the date alone: a seasonal formula for Zhangjiakou's
// temperatures and a weather code from a hash of the date.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Calendar;

final class Forecast {

	static final String FORECAST = "/services/wsTianQi1/getInfo";
	static final String WEATHER = "/sed_api_weather_info.php";
	static final String HEAD = "<ns:getInfoResponse xmlns:ns=\"http://forecast.example\"><ns:return>";
	static final String TAIL = "</ns:return></ns:getInfoResponse>";
	static final int FORECAST_DAYS = 3, WEATHER_DAYS = 5;
	/** The weather codes 0..31 (GB/T 22164) and their names, as the feed's day[0]/day[1]. */
	static final String[] TEXT = { "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨",
			"特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨",
			"小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴" };
	static final String[] WIND = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };

	private Forecast() {
	}

	static void register() {
		Server.page(FORECAST, ex -> Server.send(ex, 200, "text/xml; charset=utf-8", HEAD + forecast() + TAIL));
		Server.page(WEATHER, Forecast::weather);
	}

	/**
	 * The days after today (entry 0 is tomorrow: the home grid shows entries 0-2 as 明天, 后天,
	 * 大后天): the range aqiXia..aqiShang around the model's daily AQI of the city, and its level.
	 */
	static String forecast() {
		JsonArray a = new JsonArray();
		long today = Air.dayStart(Air.now());
		for (int i = 1; i <= FORECAST_DAYS; i++) {
			long d = Dq.addDays(today, i);
			int aqi = Air.city(d, true).aqi;
			JsonObject o = new JsonObject();
			o.addProperty("aqiShang", String.valueOf((int) Math.ceil(aqi * 1.15 / 5) * 5));
			o.addProperty("aqiXia", String.valueOf((int) Math.floor(aqi * 0.85 / 5) * 5));
			o.addProperty("mingcheng", City.HOME);
			o.addProperty("riqi", Air.time("yyyy-MM-dd", d));
			o.addProperty("zhishuliebie", Air.QUALITIES[Air.band(aqi)]);
			a.add(o);
		}
		return a.toString();
	}

	static void weather(HttpExchange ex) throws Exception {
		long now = System.currentTimeMillis(), today = Air.dayStart(now);
		JsonObject root = new JsonObject();
		root.addProperty("time", now / 1000);
		JsonArray area = new JsonArray();
		JsonArray place = new JsonArray();
		place.add(City.HOME);
		place.add("101090301");
		area.add(place);
		root.add("area", area);
		JsonArray days = new JsonArray();
		for (int i = 0; i < WEATHER_DAYS; i++) {
			long d = Dq.addDays(today, i);
			JsonObject info = new JsonObject();
			info.add("day", half(d, true));
			info.add("night", half(d, false));
			JsonObject w = new JsonObject();
			w.addProperty("date", Air.time("yyyy-MM-dd", d));
			w.add("info", info);
			days.add(w);
		}
		root.add("weather", days);
		JsonObject life = new JsonObject();
		life.addProperty("date", Air.time("yyyy-MM-dd", today));
		JsonObject lifeInfo = new JsonObject();
		lifeInfo.add("yundong", sport(today));
		life.add("info", lifeInfo);
		root.add("life", life);
		root.add("realtime", realtime(now));
		root.add("alert", new JsonArray());
		Server.send(ex, 200, "application/json; charset=utf-8", root.toString());
	}

	/** [code, name, temperature, wind direction, wind power] of the day's daytime or night. */
	static JsonArray half(long day, boolean daytime) {
		int h = hash(Air.time("yyyy-MM-dd", day) + (daytime ? "d" : "n"));
		int code = code(day, daytime);
		JsonArray a = new JsonArray();
		a.add(String.valueOf(code));
		a.add(TEXT[code]);
		a.add(String.valueOf(daytime ? high(day) : low(day)));
		a.add(h % 12 < 5 ? "西北风" : WIND[h % 8]);
		a.add((1 + h % 3 + (daytime ? 1 : 0)) + "级");
		return a;
	}

	/** The weather code of the day's daytime or night: mostly fair; rain, snow or sand by season; fog on heavily polluted days. */
	static int code(long day, boolean daytime) {
		int r = hash(Air.time("yyyy-MM-dd", day) + (daytime ? "D" : "N")) % 20;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day);
		int month = c.get(Calendar.MONTH) + 1;
		if (r < 9) {
			return 0;
		}
		if (r < 14) {
			return 1;
		}
		if (r < 16) {
			return 2;
		}
		if (r < 18) {
			int t = high(day);
			return t > 22 ? 3 : t > 3 ? 7 : 14;
		}
		if (r == 18) {
			return month >= 3 && month <= 5 ? 30 : 2;
		}
		return Air.city(day, true).aqi > 150 ? 18 : 1;
	}

	/** Mean daily temperature in °C: about -9 in mid-January, 24 in mid-July. */
	static double mean(long day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day);
		return 7.5 - 16.5 * Math.cos(2 * Math.PI * (c.get(Calendar.DAY_OF_YEAR) - 17) / 365.25);
	}

	static int high(long day) {
		return (int) Math.round(mean(day) + 6 + hash(Air.time("yyyy-MM-dd", day) + "H") % 5 - 2);
	}

	static int low(long day) {
		return (int) Math.round(mean(day) - 7 + hash(Air.time("yyyy-MM-dd", day) + "L") % 5 - 2);
	}

	/** The exercise index: [rating, advice], from today's air and weather. */
	static JsonArray sport(long day) {
		JsonArray a = new JsonArray();
		int code = code(day, true);
		if (Air.city(day, true).aqi > 150) {
			a.add("不宜");
			a.add("空气污染较重，建议在室内进行运动。");
		} else if (code >= 3 && code <= 28 && code != 18) {
			a.add("较不宜");
			a.add("有降水，建议在室内进行低强度运动。");
		} else if (high(day) < 0) {
			a.add("较不宜");
			a.add("天气寒冷，户外运动请注意保暖。");
		} else {
			a.add("适宜");
			a.add("天气较好，适宜户外运动。");
		}
		return a;
	}

	/** Current humidity (%), temperature and wind: seasonal, drier and warmer in the afternoon, varied by a hash of the hour. */
	static JsonObject realtime(long now) {
		long day = Air.dayStart(now);
		int hour = Integer.parseInt(Air.time("H", now));
		int h = hash(Air.time("yyyy-MM-dd HH", now));
		double summer = (mean(day) + 9) / 33;
		double afternoon = Math.cos(2 * Math.PI * (hour - 15) / 24);
		JsonObject weather = new JsonObject();
		weather.addProperty("humidity", String.valueOf((int) Math.round(40 + 30 * summer - 12 * afternoon + h % 11 - 5)));
		weather.addProperty("info", TEXT[code(day, hour >= 6 && hour < 18)]);
		weather.addProperty("temperature", String.valueOf((int) Math.round((high(day) + low(day)) / 2.0 + (high(day) - low(day)) / 2.0 * afternoon)));
		JsonObject wind = new JsonObject();
		wind.addProperty("direct", h % 12 < 5 ? "西北风" : WIND[h % 8]);
		wind.addProperty("power", (1 + h % 4) + "级");
		JsonObject o = new JsonObject();
		o.add("weather", weather);
		o.add("wind", wind);
		return o;
	}

	/** A non-negative hash of a text. */
	static int hash(String s) {
		int x = s.hashCode() * -1640531535;
		x ^= x >>> 15;
		x *= 0x2C1B3C6D;
		x ^= x >>> 12;
		return x & 0x7fffffff;
	}
}
