/*
 * Checks the three ranking pages shown next to the AQI home opened by AqiHome.open(): the regional
 * AQI list on page 0, the national list with its range dialog on page 1 and the monthly composite
 * list on page 2. Expected rows come from the same web services, called directly through
 * WebserviceMethod_AQI, AndroidWebService and the parse helpers, and are compared with adapter
 * rows built by rows(). One test repoints the two Commons service URLs at a local HttpServer that
 * always answers 500. The snapshot taken when the class loads and the @After method put both URLs
 * back and stop that server.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import static com.dorsaza.greenzhangjiakou.fragment.AqiHome.text;
import static com.dorsaza.greenzhangjiakou.fragment.AqiHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.entity.ZongHezhiDate;
import com.dorsaza.greenzhangjiakou.aqi.web.AndroidWebService;
import com.dorsaza.greenzhangjiakou.aqi.web.FormatWebService;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;
import com.dorsaza.greenzhangjiakou.aqi.webservice.ParseSoapDataTableResultInfo;
import com.dorsaza.greenzhangjiakou.aqi.webservice.WebserviceMethod_AQI;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Webservicecanshu;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.sun.net.httpserver.HttpServer;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SortCityFragentTest {

	private static final String CITY_SERVICE = Commons.airstationServer, RANK_SERVICE = Commons.URL_RELEASE1;

	private FragmentActivity home;

	private HttpServer failing;

	@After
	public void restoreTheServices() {
		if (failing != null) {
			failing.stop(0);
		}
		Commons.airstationServer = CITY_SERVICE;
		Commons.URL_RELEASE1 = RANK_SERVICE;
	}

	@Test
	public void jingJinJiRankingListsTheFifteenCitiesByAqiAndReportsZhangjiakousRankToTheHome() throws Exception {
		home = AqiHome.open();
		final ListView list = (ListView) page(0).findViewById(R.id.fragment_sort_city_list);
		until(() -> list.getAdapter() != null);
		List<GetAirStationDate> cities = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod_AQI.CityInfoIndex(h, 1)).obj, GetAirStationDate.class);
		GetAirStationDate first = cities.get(0);
		// The sort is in place, so first is taken beforehand and keeps the reply's first city for
		// the release time. The sort is stable, so tied cities keep their reply order.
		cities.sort(Comparator.comparingInt(c -> Integer.parseInt(c.Aqi)));
		List<String> expected = new ArrayList<String>();
		String zhangjiakou = null;
		for (int i = 0; i < cities.size(); i++) {
			// Tied AQIs share the rank of the row above: AQIs 50, 60, 60, 70 rank 1, 2, 2, 4.
			String rank = i > 0 && cities.get(i).Aqi.equals(cities.get(i - 1).Aqi) ? expected.get(i - 1).split(" ")[0] : String.valueOf(i + 1);
			expected.add(rank + " " + cities.get(i).CityName + " " + cities.get(i).Aqi + " " + cities.get(i).QuailtyZhuangKuang.replace("污染", ""));
			if ("张家口".equals(cities.get(i).CityName)) {
				zhangjiakou = cities.get(i).StationOrder;
				// Only the part of StationOrder before "/" must equal the computed rank; the home
				// shows the whole StationOrder.
				assertEquals(rank, zhangjiakou.split("/")[0]);
			}
		}

		assertEquals(15, expected.size());
		assertEquals(expected, rows(list, R.id.city_tv_index, R.id.city_TextView111, R.id.city_TextView222, R.id.city_TextView333));
		// The release time is the first 16 characters of date_Time with "T" replaced by a space,
		// so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd HH:mm".
		assertEquals("发布时间：" + first.date_Time.substring(0, 16).replace("T", " "), text(page(0), R.id.fabushijian));
		assertEquals("AQI京津冀排名：" + zhangjiakou, text(home, R.id.kongqi_paiming));
	}

	@Test
	public void nationalRankingRangeDialogSwitchesFromTheKeyCitiesToAllCities() throws Exception {
		home = AqiHome.open();
		final ListView list = (ListView) page(1).findViewById(R.id.paiming_sort_listview);
		until(() -> list.getAdapter() != null);
		List<GetAirStationDate> cities = FormatWebService.FormatAirStationDate(
				AndroidWebService.GetWebServiceData("http://tempuri.org/", "SelectCityAqi", Commons.airstationServer, null));
		cities.sort(Comparator.comparingInt(c -> Integer.parseInt(c.Aqi)));
		List<String> all = new ArrayList<String>();
		for (GetAirStationDate c : cities) {
			all.add(c.CityName + " " + c.Aqi);
		}
		List<String> keyCities = rows(list, R.id.TextView111, R.id.TextView222);
		// The initial range shows only some cities, in the same order as the full sorted list; one
		// city present in the full list must be absent from it.
		assertTrue(isSubsequence(keyCities, all));
		assertTrue(all.stream().anyMatch(r -> r.startsWith("大同 ")));
		assertFalse(keyCities.stream().anyMatch(r -> r.startsWith("大同 ")));

		page(1).findViewById(R.id.tongjifanwei_quanguo).performClick();
		Dialog range = ShadowDialog.getLatestDialog();
		assertEquals("统计范围", text(range.getWindow().getDecorView(), R.id.head_title));
		// The leading "*" marks the option currently selected.
		assertEquals(options("*74个重点城市", "全部城市"), options(range));
		final Adapter before = list.getAdapter();
		choose(range, 1);
		// The wait compares adapter references, so the reload must install a new adapter for the
		// wait to end.
		until(() -> list.getAdapter() != before);

		assertFalse(range.isShowing());
		assertEquals("全部城市", text(page(1), R.id.tongjifanwei_quanguo));
		assertEquals(all, rows(list, R.id.TextView111, R.id.TextView222));
		View zhangjiakou = list.getAdapter().getView(all.indexOf(all.stream().filter(r -> r.startsWith("张家口 ")).findFirst().get()), null, list);
		// The Zhangjiakou row is highlighted with the item_current colour.
		assertEquals(home.getResources().getColor(R.color.item_current), ((ColorDrawable) zhangjiakou.getBackground()).getColor());
	}

	@Test
	public void compositeRankingReloadsTheMonthInTheOrderChosen() throws Exception {
		home = AqiHome.open();
		View page = showCompositeRanking();
		final ListView list = (ListView) page.findViewById(R.id.zonghezhishu_sort_listview);
		until(() -> list.getAdapter() != null);
		// Calendar.MONTH counts from 0, so 1 is added to match the spinner text and the month
		// parameter.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertEquals(month + "月份", text(page, R.id.monthspinner));
		// The page opens with order parameter "1"; choosing position 1 in the order dialog reloads
		// with "0".
		assertKeyCitiesOf(monthRanking(month, "1"), list);

		page.findViewById(R.id.paixuspinner).performClick();
		Dialog order = ShadowDialog.getLatestDialog();
		assertEquals("排序方式", text(order.getWindow().getDecorView(), R.id.head_title));
		assertEquals(options("*顺序", "倒序"), options(order));
		final Adapter before = list.getAdapter();
		choose(order, 1);
		until(() -> list.getAdapter() != before);

		assertEquals("倒序", text(page, R.id.paixuspinner));
		assertKeyCitiesOf(monthRanking(month, "0"), list);
	}

	@Test
	public void compositeRankingOfAFutureDateFindsNothingAndKeepsTheDateWhenThePageIsRebuilt() throws Exception {
		home = AqiHome.open();
		View page = showCompositeRanking();
		final ListView list = (ListView) page.findViewById(R.id.zonghezhishu_sort_listview);
		until(() -> list.getAdapter() != null);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The date is formatted as yyyy-MM-dd, the same text the month spinner must show after the
		// date is chosen.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());

		page.findViewById(R.id.monthspinner).performClick();
		Dialog months = ShadowDialog.getLatestDialog();
		View dialog = months.getWindow().getDecorView();
		assertEquals("统计时间范围", text(dialog, R.id.head_title));
		// dialog_time turns the range dialog into a date picker inside the same window, which is
		// why the title is read again from the same view.
		dialog.findViewById(R.id.dialog_time).performClick();
		assertEquals("指定具体日期", text(dialog, R.id.head_title));
		((DatePicker) dialog.findViewById(R.id.calendar_view)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.enter).performClick();
		until(() -> "查无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(date, text(page, R.id.monthspinner));

		ViewPager pager = (ViewPager) home.findViewById(R.id.activity_sortcity_pager);
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) home.findViewById(R.id.activity_main_radio_l)).isChecked());
		// The toast count is recorded before page 2 is shown again, so the wait below needs a new
		// toast rather than the one already shown.
		final int toasts = ShadowToast.shownToastCount();
		View rebuilt = showCompositeRanking();
		until(() -> ShadowToast.shownToastCount() > toasts);
		// The page shown again must reuse the chosen date and repeat the empty-result toast.
		assertEquals(date, text(rebuilt, R.id.monthspinner));
		assertEquals("查无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failingRankingServicesToastTheTimeoutAfterThreeAsksOrABadReply() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each request's SOAPAction is recorded and the body drained before a 500 reply with no
		// body, so every call fails.
		failing.createContext("/", ex -> {
			calls.add(ex.getRequestHeaders().getFirst("SOAPAction"));
			Server.readAll(ex.getRequestBody());
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		// Port 0 picked a free port, which is read back to build both service URLs before the home
		// is opened.
		String root = "http://127.0.0.1:" + failing.getAddress().getPort() + "/AirQuality/";
		Commons.airstationServer = root + "CityAirService.asmx";
		Commons.URL_RELEASE1 = root + "CityAirRank.asmx";
		home = AqiHome.open();

		until(() -> "获取数据超时".equals(ShadowToast.getTextOfLatestToast()));
		// SelectCityAqi must be asked exactly three times before the timeout toast; the national
		// list gets no adapter and the home's ranking stays at "--".
		assertEquals(3, calls.stream().filter(c -> c.endsWith("/SelectCityAqi\"")).count());
		assertNull(((ListView) page(1).findViewById(R.id.paiming_sort_listview)).getAdapter());
		assertEquals("AQI京津冀排名：--", text(home, R.id.kongqi_paiming));

		showCompositeRanking();
		until(() -> "soap解析出错".equals(ShadowToast.getTextOfLatestToast()));
		// The monthly ranking is asked once only, and its failure shows a different toast from the
		// city list.
		assertEquals(1, calls.stream().filter(c -> c.endsWith("/GetCityAirRankMonth\"")).count());
	}

	private View page(int index) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.activity_sortcity_pager);
		// Returns the view of the fragment the pager adapter gives for that index.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private View showCompositeRanking() {
		home.findViewById(R.id.activity_main_radio_r).performClick();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.activity_sortcity_pager)).getCurrentItem());
		return page(2);
	}

	/**
	 * Checks the shown composite rows against the full server ranking: Zhangjiakou must appear, a
	 * city present on the server must be absent, the shown rows must keep server order, and the
	 * index column must count 1, 2, 3 through the shown rows regardless of server positions.
	 */
	private static void assertKeyCitiesOf(List<ZongHezhiDate> server, ListView list) {
		List<String> all = new ArrayList<String>();
		for (ZongHezhiDate row : server) {
			all.add(row.CityName + " " + row.ZHZS + " " + row.PrimaryPollutant);
		}
		List<String> shown = rows(list, R.id.zhzs_city, R.id.zhzs_zhzs, R.id.zhzs_primary);
		assertTrue(shown.contains(all.stream().filter(r -> r.startsWith("张家口 ")).findFirst().get()));
		assertTrue(all.stream().anyMatch(r -> r.startsWith("大同 ")));
		assertFalse(shown.stream().anyMatch(r -> r.startsWith("大同 ")));
		assertTrue(isSubsequence(shown, all));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(String.valueOf(i + 1), text(list.getAdapter().getView(i, null, list), R.id.zhzs_index));
		}
	}

	private static List<ZongHezhiDate> monthRanking(int month, String order) {
		List<Webservicecanshu> params = new ArrayList<Webservicecanshu>();
		params.add(param("month", String.valueOf(month)));
		params.add(param("order", order));
		// Calls GetCityAirRankMonth with the month and the order flag and returns the Data list of
		// the parsed result.
		return ParseSoapDataTableResultInfo.parse(
				AndroidWebService.GetWebServiceData("http://tempuri.org/", "GetCityAirRankMonth", Commons.URL_RELEASE1, params), ZongHezhiDate.class).Data;
	}

	private static Webservicecanshu param(String name, String value) {
		Webservicecanshu p = new Webservicecanshu();
		p.canshuming = name;
		p.value = value;
		return p;
	}

	private static List<String> options(String... options) {
		List<String> list = new ArrayList<String>();
		for (String option : options) {
			list.add(option);
		}
		return list;
	}

	/** The dialog's options, the chosen one marked with "*". */
	private static List<String> options(Dialog dialog) {
		// Idling lets the dialog's list lay out its rows; only rows present as child views are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(R.id.dialog_listview);
		List<String> options = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			options.add((row.findViewById(R.id.radioButton1).isSelected() ? "*" : "") + text(row, R.id.spinnerTextview));
		}
		return options;
	}

	private static void choose(Dialog dialog, int position) {
		ListView list = (ListView) dialog.findViewById(R.id.dialog_listview);
		// The position is also passed as the item id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/**
	 * Builds every row through the adapter, not from the on-screen children, and joins the given
	 * cells with single spaces, so rows beyond the screen are included.
	 */
	private static List<String> rows(ListView list, int... ids) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder b = new StringBuilder();
			for (int id : ids) {
				b.append(b.length() == 0 ? "" : " ").append(text(row, id));
			}
			rows.add(b.toString());
		}
		return rows;
	}

	/**
	 * Matches part against whole greedily in order: part [B, D] in whole [A, B, C, D] reaches i =
	 * 2 and passes. An empty part returns false, so an empty list never passes.
	 */
	private static boolean isSubsequence(List<String> part, List<String> whole) {
		int i = 0;
		for (String row : whole) {
			if (i < part.size() && part.get(i).equals(row)) {
				i++;
			}
		}
		return i == part.size() && !part.isEmpty();
	}
}
