/*
 * Robolectric tests for the city air-quality home screen built by AqiHome.open. They cover the
 * header, pollutant table, station list, five-day grid, 24-hour and 30-day chart, refresh,
 * navigation, and the first-use guide. Expected values come from asking LocalServer, or fetching
 * the JSON feeds through WebServiceConfig.server, with the same requests the screen makes. They
 * are then mapped through the band, level and colour tables below. Asynchronous updates are
 * awaited with AqiHome.until on a condition the reload must meet.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import static com.dorsaza.greenzhangjiakou.fragment.AqiHome.text;
import static com.dorsaza.greenzhangjiakou.fragment.AqiHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.activity.AqiActivity;
import com.dorsaza.greenzhangjiakou.aqi.activity.HelpActivity;
import com.dorsaza.greenzhangjiakou.aqi.activity.ZhanDianXiangQingActivity;
import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK24AQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK30DayAQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.ResponseZJK24AQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.ResponseZJK30DayAQI;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.GetZJKAirQuality;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.json.jackson.AQI;
import com.dorsaza.greenzhangjiakou.json.jackson.TianQi;
import com.dorsaza.greenzhangjiakou.json.jackson.Weather;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

@RunWith(RobolectricTestRunner.class)
public class AQIFragmentTest {

	/**
	 * LEVELS, IAQI_COLORS and IMPACTS are parallel. A band index from band() or a level's position
	 * in LEVELS selects the matching colour or health-impact text.
	 */
	private static final String[] LEVELS = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" };
	private static final String[] IAQI_COLORS = { "#05D900", "#FFE400", "#DA7815", "#B51716", "#8A0244", "#64021D" };
	private static final String[] IMPACTS = { "无影响", "轻微", "轻度", "中度", "重度", "严重" };

	private FragmentActivity home;

	@Before
	public void open() throws Exception {
		home = AqiHome.open();
	}

	@Test
	public void theHeaderAndThePollutantTableShowTheCitysCurrentHour() throws Exception {
		GetZJKAirQuality now = cityNow();
		TianQi feed = weatherFeed();

		assertEquals(now.AQI, text(home, R.id.aqizhishu));
		assertEquals(now.STATUS, text(home, R.id.zhiliang));
		assertEquals("健康影响：" + IMPACTS[Arrays.asList(LEVELS).indexOf(now.STATUS)], text(home, R.id.jiankang));
		// Characters 11 to 15 of TIMEPOINT are shown as the publish time after the word for today.
		assertEquals("今天" + now.TIMEPOINT.substring(11, 16) + " 发布", text(home, R.id.kongqi_riqi));
		// An empty primary pollutant name is shown as a dash.
		assertEquals("首要污染物：" + (now.PRIMARYPOLLUTANTNAME.isEmpty() ? "-" : now.PRIMARYPOLLUTANTNAME), text(home, R.id.shouyaowuranwu));
		assertEquals("实时湿度：" + feed.getRealtime().getWeather().getHumidity() + "%", text(home, R.id.shidu));
		assertEquals("实时风力：" + feed.getRealtime().getWind().getDirect() + feed.getRealtime().getWind().getPower(), text(home, R.id.fengli));
		assertEquals("活动指数：" + feed.getLife().getInfo().getYundong().get(0), text(home, R.id.huodong));

		assertEquals(Arrays.asList(
				now.PM25 + " " + IAQI_COLORS[band(now.IAQI_PM2524)],
				now.PM10 + " " + IAQI_COLORS[band(now.IAQI_PM1024)],
				now.SO2 + " " + IAQI_COLORS[band(now.IAQI_SO2)],
				now.NO2 + " " + IAQI_COLORS[band(now.IAQI_NO2)],
				Math.round(Double.parseDouble(now.CO) * 1000) + " " + IAQI_COLORS[band(now.IAQI_CO)],
				now.O3 + " " + IAQI_COLORS[band(now.IAQI_O3)],
				now.O38 + " " + IAQI_COLORS[band(now.IAQI_O38)]),
				cells(R.id.text_1_1, R.id.text_1_2, R.id.text_1_3, R.id.text_1_4, R.id.text_1_5, R.id.text_1_6, R.id.text_1_7));
	}

	@Test
	public void theStationListShowsTheServersStationsInAqiOrderAndARowOpensItsDetail() throws Exception {
		RequestGetAllStation request = new RequestGetAllStation();
		request.poll_name = "AQI";
		request.api_standard = "0@500";
		request.districtID = "1307";
		List<ResponseGetAllStation> server = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 1, request)).obj, ResponseGetAllStation.class);
		// Sorted by ascending AQI, with a value of 0 moved to the end. For example, 30, 0 and 45
		// order as 30, 45, 0. The list is expected in this order, and the stable sort keeps ties
		// in server order.
		server.sort(Comparator.comparingInt(s -> Integer.parseInt(s.APICondition) == 0 ? Integer.MAX_VALUE : Integer.parseInt(s.APICondition)));
		List<String> expected = new ArrayList<String>();
		for (ResponseGetAllStation s : server) {
			expected.add(s.StationName + " " + s.APIConditionName + " " + s.APICondition);
		}

		ListView list = (ListView) home.findViewById(R.id.kongqi_2_zhandian_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			shown.add(text(row, R.id.name) + " " + text(row, R.id.shouyao) + " " + text(row, R.id.zhi));
		}
		assertEquals(expected, shown);

		// Row 2 of the sorted list must open the detail screen with index 2. That means the detail
		// pager receives the same sorted order.
		list.getAdapter().getView(2, null, list).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ZhanDianXiangQingActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("index", -1));
	}

	@Test
	public void theFiveDayGridTakesYesterdayFromThe30DaysTodayFromTheCityAndTheWeatherFromTheFeeds() throws Exception {
		List<ResponseZJK30DayAQI> days = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.ZJK30DayAQI(h, 1, new RequestZJK30DayAQI())).obj, ResponseZJK30DayAQI.class);
		List<AQI> forecast = forecastFeed();
		List<Weather> weather = weatherFeed().getWeather();
		String today = cityNow().STATUS;
		List<String> expected = new ArrayList<String>();
		// Yesterday is the first row of the 30-day reply, shortened to its level name. It shows
		// dashes for temperature and a fixed icon.
		expected.add("昨天 " + shortLevel(LEVELS[band(days.get(0).AQIValue)]) + " -- " + R.drawable.ganggang);
		String[] names = { "今天", "明天", "后天", "大后天" };
		for (int i = 1; i < 5; i++) {
			// Today's level comes from the city's current status, not the forecast. Later days
			// take forecast entry i - 2 and weather entry i - 1, so the forecast must hold at
			// least three entries and the weather at least four.
			String level = i == 1 ? today : forecast.get(i - 2).getZhishuliebie();
			List<String> day = weather.get(i - 1).getInfo().getDay(), night = weather.get(i - 1).getInfo().getNight();
			// Element 2 of the day and night lists gives the temperature range. Element 0 of the
			// day list picks the icon resource named "weather" plus that value.
			expected.add(names[i - 1] + " " + shortLevel(level) + " " + day.get(2) + "－" + night.get(2) + " " + drawable("weather" + day.get(0)));
		}

		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.tianqilist);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			ImageView icon = (ImageView) cell.findViewById(R.id.tupian);
			shown.add(text(cell, R.id.riqi) + " " + text(cell, R.id.zhiliang) + " " + text(cell, R.id.wendu) + " "
					+ shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals(expected, shown);
	}

	@Test
	public void refreshReloadsTheCityTheStationsAndTheGrid() throws Exception {
		TextView aqi = (TextView) home.findViewById(R.id.aqizhishu);
		// The AQI text, a count of station-list changes and the old grid adapter are used to
		// detect that each of the three loads really finished after the click.
		aqi.setText("");
		final int[] stationReplies = { 0 };
		((ListView) home.findViewById(R.id.kongqi_2_zhandian_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				stationReplies[0]++;
			}
		});
		final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.tianqilist);
		final Adapter oldGrid = grid.getAdapter();

		home.findViewById(R.id.shuaxin).performClick();
		// The click must show a dialog while the reload is in progress.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		until(() -> aqi.length() > 0 && stationReplies[0] > 0 && grid.getAdapter() != oldGrid);

		assertEquals(cityNow().AQI, aqi.getText().toString());
		// The grid is rebuilt with a new adapter rather than refreshed in place.
		assertNotSame(oldGrid, grid.getAdapter());
	}

	@Test
	public void helpOpensTheExplanationWhoseBackClosesItAndMapOpensTheAqiMap() throws Exception {
		home.findViewById(R.id.aqitishi).performClick();
		// Started intents are taken in launch order, so the help intent must be read before the
		// map click adds another one.
		Intent help = shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.toMap).performClick();
		assertEquals(AqiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertEquals("空气质量指数说明", text(page.getWindow().getDecorView(), R.id.head_title_text));
		page.findViewById(R.id.head_title_image).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theRankingLineLeadsToTheRankingsAndTheirListButtonBack() throws Exception {
		ViewPager pager = (ViewPager) home.findViewById(R.id.fragment_sortcity_pager);
		assertEquals(0, pager.getCurrentItem());

		home.findViewById(R.id.kongqi_paiming).performClick();
		// The ranking line moves the pager to page 1, and the list button on that page returns to
		// page 0.
		assertEquals(1, pager.getCurrentItem());
		home.findViewById(R.id.main_aqi_liebiao).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void theChartShowsThe24HoursAndSwitchesToThe30DaysAndBack() throws Exception {
		List<ResponseZJK24AQI> hours = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.ZJK24AQI(h, 1, new RequestZJK24AQI())).obj, ResponseZJK24AQI.class);
		List<ResponseZJK30DayAQI> days = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.ZJK30DayAQI(h, 1, new RequestZJK30DayAQI())).obj, ResponseZJK30DayAQI.class);
		List<String> hourly = new ArrayList<String>(), daily = new ArrayList<String>();
		// Both expected lists walk the replies from the last row to the first, so the chart is
		// expected in reverse server order. Hours are labelled with characters 11 to 12 plus the
		// hour sign. Days are labelled with characters 5 to 9.
		for (int i = hours.size() - 1; i >= 0; i--) {
			hourly.add(hours.get(i).TIMEPOINT.substring(11, 13) + "时 " + Float.parseFloat(hours.get(i).AQIValue));
		}
		for (int i = days.size() - 1; i >= 0; i--) {
			daily.add(days.get(i).TIMEPOINT.substring(5, 10) + " " + Float.parseFloat(days.get(i).AQIValue));
		}
		CombinedChart chart = (CombinedChart) home.findViewById(R.id.chart);
		assertEquals(24, hourly.size());
		assertEquals(30, daily.size());
		assertEquals(hourly, points(chart));

		home.findViewById(R.id.rijun).performClick();
		// The switch is asynchronous. The wait ends once the chart holds 30 x labels.
		until(() -> chart.getData().getXValCount() == 30);
		assertEquals(daily, points(chart));

		home.findViewById(R.id.shijun).performClick();
		until(() -> chart.getData().getXValCount() == 24);
		assertEquals(hourly, points(chart));
	}

	@Test
	public void theGuideShowsOnFirstUseAndTwoTapsHideItForGood() throws Exception {
		ImageView guide = (ImageView) home.findViewById(R.id.zhishi);
		assertEquals(View.VISIBLE, guide.getVisibility());

		guide.performClick();
		// The first tap keeps the guide visible but swaps it to the second picture. Only the
		// second tap hides it and stores isInited.
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(R.drawable.zhishi_2, shadowOf(guide.getDrawable()).getCreatedFromResId());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertTrue(home.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getBoolean("isInited", false));

		final int[] stationReplies = { 0 };
		((ListView) home.findViewById(R.id.kongqi_2_zhandian_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				stationReplies[0]++;
			}
		});
		home.findViewById(R.id.shuaxin).performClick();
		until(() -> stationReplies[0] > 0);
		// A refresh after the guide is dismissed must not show it again, because the flag is
		// already saved.
		assertEquals(View.GONE, guide.getVisibility());
	}

	private List<String> cells(int... ids) {
		List<String> cells = new ArrayList<String>();
		for (int id : ids) {
			TextView cell = (TextView) home.findViewById(id);
			// The alpha byte is masked off and the rest printed as six upper-case hex digits, e.g.
			// 0xFF05D900 gives "#05D900", matching IAQI_COLORS.
			cells.add(cell.getText() + " " + String.format("#%06X", 0xFFFFFF & ((ColorDrawable) cell.getBackground()).getColor()));
		}
		return cells;
	}

	private static List<String> points(CombinedChart chart) {
		List<String> points = new ArrayList<String>();
		DataSet<? extends Entry> bars = chart.getData().getDataSetByIndex(0);
		// Every x label must have exactly one bar, so each point below pairs a value with its own
		// label.
		assertEquals(chart.getData().getXValCount(), bars.getEntryCount());
		for (Entry e : bars.getYVals()) {
			points.add(chart.getData().getXVals().get(e.getXIndex()) + " " + e.getVal());
		}
		return points;
	}

	private static int band(String aqi) {
		double v = Double.parseDouble(aqi);
		// Standard AQI bands: up to 50 gives 0, up to 100 gives 1, up to 150 gives 2, up to 200
		// gives 3, up to 300 gives 4, and above that 5. For example, 120 gives band 2.
		return v <= 50 ? 0 : v <= 100 ? 1 : v <= 150 ? 2 : v <= 200 ? 3 : v <= 300 ? 4 : 5;
	}

	private static String shortLevel(String level) {
		// Drops the pollution suffix, so the three polluted levels show in short form while the
		// first two stay unchanged.
		return level.replace("污染", "");
	}

	private int drawable(String name) {
		return home.getResources().getIdentifier(name, "drawable", home.getPackageName());
	}

	private static GetZJKAirQuality cityNow() throws Exception {
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetZJKAirQuality(h, 1)).obj,
				GetZJKAirQuality.class).get(0);
	}

	private static TianQi weatherFeed() throws Exception {
		return new ObjectMapper().readValue(get("http://cdn.weather.hao.360.cn/sed_api_weather_info.php?app=guideEngine&fmt=json&code=101090301"), TianQi.class);
	}

	private static List<AQI> forecastFeed() throws Exception {
		String body = get("http://203.0.113.1:9087/services/wsTianQi1/getInfo");
		// The feed body wraps a JSON array in other text. Only the part from the first opening
		// bracket to the last closing bracket is parsed.
		return new ObjectMapper().readValue(body.substring(body.indexOf('['), body.lastIndexOf(']') + 1), new TypeReference<List<AQI>>() {
		});
	}

	private static String get(String url) throws Exception {
		// Each URL is passed through WebServiceConfig.server before the request, the same step the
		// screen's own requests go through.
		return new OkHttpClient().newCall(new Request.Builder().url(WebServiceConfig.server(url)).get().build()).execute().body().string();
	}
}
