/*
 * Robolectric tests for the enterprise details screen and its overview, photo and online data
 * tabs. Each test picks a suitable enterprise from the local stub server through the static query
 * helpers, opens the screen with that enterprise as the "responseGetZJKEnterprise" extra, and
 * settles. It then compares the views or chart with replies it requests itself. Native graphics
 * mode makes decoded bitmaps hold real pixels, so the photo test can compare images pixel by
 * pixel. The controller stays null until open runs, which is why close checks for null.
 */
package com.dorsaza.greenzhangjiakou.wry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapSingleDateTable;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGas24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGasPKInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWater24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWaterPKInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterpriseInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetQiYeTuPianByCode;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetGas24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetGasPKInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetWater24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetWaterPKInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterpriseInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wscl.ResponseGetQiYeTuPianByCode;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.wry.fragment.WRYQiYeZaiXianShuJuFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WRYQiYeXiangQingActivityTest {

	private ActivityController<WRYQiYeXiangQingActivity> controller;
	private WRYQiYeXiangQingActivity details;

	@Before
	public void start() throws Exception {
		LocalServer.start();
	}

	@After
	public void close() {
		// A test that fails before open leaves the controller null.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theOverviewShowsTheServersRecordOfTheEnterprise() throws Exception {
		// Takes the second distinct enterprise of type "1", so at least two are needed.
		ResponseGetZJKEnterprise e = enterprises("1").get(1);
		open(e);
		ResponseGetZJKEnterpriseInfo info = info(e.PSCode);
		// The list row and the detail reply must agree on the name before the overview is compared
		// with the detail reply.
		assertEquals(e.QiYeName, info.QiYeName);
		assertEquals(Arrays.asList(info.QiYeName, info.FaRenName, info.FaRenCode, info.Contact, info.RegisteredType, info.HangYeType, info.PSAddress),
				texts(R.id.qiyemingcheng, R.id.faren, R.id.farendaima, R.id.lianxiren, R.id.zhuceleixing, R.id.suoshuhangye, R.id.qiyedizhi));
		// These seven fields are expected to show "--" rather than any server value.
		assertEquals(Collections.nCopies(7, "--"), texts(R.id.lianxirendianhua, R.id.zhuceguimo, R.id.qiyegdp, R.id.so2paifangliang,
				R.id.noxpaifangliang, R.id.codpaifangliang, R.id.andanpaifangliang));
	}

	@Test
	public void thePhotosTabShowsTheEnterprisesPicturesFromTheServer() throws Exception {
		// Scans every type for the first enterprise with more than one picture. If none exists, e
		// stays null and the next line throws.
		ResponseGetZJKEnterprise e = null;
		for (ResponseGetZJKEnterprise candidate : enterprises("")) {
			if (e == null && pictures(candidate.PSCode).size() > 1) {
				e = candidate;
			}
		}
		List<String> urls = pictures(e.PSCode);
		open(e);
		details.findViewById(R.id.activity_main_radio_c).performClick();
		LocalServer.settle();
		assertEquals(1, pager().getCurrentItem());

		ViewGroup photos = (ViewGroup) details.findViewById(R.id.tupian_list);
		assertEquals(urls.size(), photos.getChildCount());
		for (int i = 0; i < urls.size(); i++) {
			ImageView photo = (ImageView) photos.getChildAt(i);
			assertEquals(View.VISIBLE, photo.getVisibility());
			Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
			// Bitmap.sameAs also compares pixel configuration, so the reference image is decoded
			// as RGB_565 to match the bitmap on screen.
			BitmapFactory.Options rgb565 = new BitmapFactory.Options();
			rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
			// Each reference image is downloaded straight from its address and compared with the
			// photo at the same position.
			try (InputStream in = new URL(urls.get(i)).openStream()) {
				assertTrue(urls.get(i), BitmapFactory.decodeStream(in, null, rgb565).sameAs(shown));
			}
		}
		assertNotEquals(View.VISIBLE, details.findViewById(R.id.zanwushuju).getVisibility());
	}

	@Test
	public void anEnterpriseWithoutPicturesShowsNoData() throws Exception {
		ResponseGetZJKEnterprise e = null;
		for (ResponseGetZJKEnterprise candidate : enterprises("")) {
			// The first enterprise whose picture reply has no rows at all.
			if (e == null && pictures(candidate.PSCode).isEmpty()) {
				e = candidate;
			}
		}
		open(e);
		details.findViewById(R.id.activity_main_radio_c).performClick();
		LocalServer.settle();
		assertEquals(0, ((ViewGroup) details.findViewById(R.id.tupian_list)).getChildCount());
		assertEquals(View.VISIBLE, details.findViewById(R.id.zanwushuju).getVisibility());
	}

	@Test
	public void theOnlineTabChartsTodayForTheFirstPointAndIndicator() throws Exception {
		// The first water enterprise of type "0" with at least two monitoring points.
		ResponseGetZJKEnterprise e = waterEnterpriseWithPoints("0", 2);
		List<ResponseGetWaterPKInfo> points = waterPoints(e.PSCode);
		open(e);
		// Turning the pager directly, instead of clicking the tab, checks that the right-hand
		// radio button follows the page.
		pager().setCurrentItem(2);
		LocalServer.settle();
		assertTrue(((RadioButton) details.findViewById(R.id.activity_main_radio_r)).isChecked());

		List<String> names = new ArrayList<String>();
		for (ResponseGetWaterPKInfo p : points) {
			names.add(p.PaikouName);
		}
		assertEquals(names, items(R.id.spinner_jiancedian));
		assertEquals(Arrays.asList("COD", "NHN"), items(R.id.spinner));
		// The date box starts at today in the yyyy-M-d form produced by day.
		assertEquals(day(Calendar.getInstance()), text(R.id.shj_main_riqi));
		assertWaterChart(e, points.get(0), "COD", day(Calendar.getInstance()));
	}

	@Test
	public void aQueryChartsTheChosenPointIndicatorAndConfirmedDate() throws Exception {
		ResponseGetZJKEnterprise e = waterEnterpriseWithPoints("0", 2);
		List<ResponseGetWaterPKInfo> points = waterPoints(e.PSCode);
		// The two points must differ in Jckbz, which is sent as PaiKouType, so their chart
		// requests really differ.
		assertNotEquals(points.get(0).Jckbz, points.get(1).Jckbz);
		open(e);
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		String today = day(Calendar.getInstance());
		Calendar picked = Calendar.getInstance();
		// The picked day is two days before today.
		picked.add(Calendar.DAY_OF_MONTH, -2);

		((Spinner) details.findViewById(R.id.spinner_jiancedian)).setSelection(1, false);
		((Spinner) details.findViewById(R.id.spinner)).setSelection(1, false);
		DatePickerDialog dialog = pick(picked);
		// Clicking the positive button leaves the date at today.
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.settle();
		assertEquals(today, text(R.id.shj_main_riqi));
		dialog = pick(picked);
		// Clicking the negative button applies the picked day.
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LocalServer.settle();
		assertEquals(day(picked), text(R.id.shj_main_riqi));
		// Changing the spinners and the date alone does not reload: the chart still shows point 0,
		// COD and today.
		assertWaterChart(e, points.get(0), "COD", today);

		// Only the query button loads the chart for the chosen point, the chosen indicator and the
		// confirmed date.
		details.findViewById(R.id.shj_main_chaxun).performClick();
		LocalServer.settle();
		assertWaterChart(e, points.get(1), "NHN", day(picked));
	}

	@Test
	public void aDayWithoutReadingsChartsAnEmptyDay() throws Exception {
		ResponseGetZJKEnterprise e = waterEnterpriseWithPoints("1", 1);
		ResponseGetWaterPKInfo point = waterPoints(e.PSCode).get(0);
		open(e);
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		Calendar picked = Calendar.getInstance();
		// Two days ahead is expected to have no readings, which the next line asserts against the
		// server.
		picked.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(0, waterHours(e, point, "COD", day(picked)).size());

		pick(picked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LocalServer.settle();
		details.findViewById(R.id.shj_main_chaxun).performClick();
		LocalServer.settle();

		LineData shown = chart().getData();
		List<String> hours = new ArrayList<String>();
		// An empty day still gets 24 hour labels, from "0时" to "23时".
		for (int h = 0; h < 24; h++) {
			hours.add(h + "时");
		}
		assertEquals(hours, shown.getXVals());
		assertEquals(1, shown.getDataSetCount());
		assertEquals("COD    单位：mg/L", shown.getDataSetByIndex(0).getLabel());
		// The empty day is drawn as one series with -1 at every hour and no standard line.
		assertEquals(Collections.nCopies(24, -1f), values(shown.getDataSetByIndex(0)));
	}

	@Test
	public void aGasEnterpriseChartsItsStackReadingsInMgM3() throws Exception {
		ResponseGetZJKEnterprise e = null;
		// The first gas enterprise of type "2" with more than one stack.
		for (ResponseGetZJKEnterprise candidate : enterprises("2")) {
			if (e == null && gasPoints(candidate.PSCode).size() > 1) {
				e = candidate;
			}
		}
		List<ResponseGetGasPKInfo> points = gasPoints(e.PSCode);
		open(e);
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		List<String> names = new ArrayList<String>();
		for (ResponseGetGasPKInfo p : points) {
			names.add(p.PK_NAME);
		}
		assertEquals(names, items(R.id.spinner_jiancedian));
		assertEquals(Arrays.asList("烟尘", "SO2", "NOX"), items(R.id.spinner));

		((Spinner) details.findViewById(R.id.spinner_jiancedian)).setSelection(1, false);
		((Spinner) details.findViewById(R.id.spinner)).setSelection(1, false);
		// Lets any loads started by the spinner changes finish before the query.
		LocalServer.settle();
		details.findViewById(R.id.shj_main_chaxun).performClick();
		LocalServer.settle();

		final RequestGetGas24HourInfo request = new RequestGetGas24HourInfo();
		request.PSCode = e.PSCode;
		request.pk_id = points.get(1).PK_ID;
		request.zhiBiao = "SO2";
		// The date was never changed, so the expected request uses today.
		request.date1 = day(Calendar.getInstance());
		List<ResponseGetGas24HourInfo> rows = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetGas24HourInfo(h, 1, request)).obj, ResponseGetGas24HourInfo.class);
		List<String> labels = new ArrayList<String>();
		List<Float> values = new ArrayList<Float>();
		// Gas labels are the row indexes "0", "1" and so on, not hours taken from the rows.
		for (int i = 0; i < rows.size(); i++) {
			labels.add(String.valueOf(i));
			values.add(Float.parseFloat(rows.get(i).MaxValue));
		}
		// The standard comes from the first row's StandardLine; the unit is mg/m3 for gas and mg/L
		// for water.
		assertChart(labels, values, "SO2", Float.parseFloat(rows.get(0).StandardLine), "mg/m3");
	}

	@Test
	public void aRecreatedScreenShowsTheSameEnterpriseOnItsPages() throws Exception {
		ResponseGetZJKEnterprise e = waterEnterpriseWithPoints("0", 2);
		List<ResponseGetWaterPKInfo> points = waterPoints(e.PSCode);
		open(e);
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		controller.recreate();
		details = controller.get();
		LocalServer.settle();
		// After recreation the online tab must again chart the first point, COD and today.
		assertWaterChart(e, points.get(0), "COD", day(Calendar.getInstance()));
		details.findViewById(R.id.activity_main_radio_l).performClick();
		LocalServer.settle();
		assertEquals(info(e.PSCode).QiYeName, text(R.id.qiyemingcheng));
	}

	@Test
	public void anEmptyPointListAfterALoadedOneKeepsTheChosenPointsChart() throws Exception {
		ResponseGetZJKEnterprise e = waterEnterpriseWithPoints("0", 2);
		List<ResponseGetWaterPKInfo> points = waterPoints(e.PSCode);
		open(e);
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		// Finds the online data fragment and reads its private handler field by reflection. The
		// test then hands that handler a message with code 2 and an empty SoapObject, which the
		// test's name treats as an empty point-list reply arriving after a loaded one.
		for (Fragment f : details.getSupportFragmentManager().getFragments()) {
			if (f instanceof WRYQiYeZaiXianShuJuFragment) {
				Field handler = WRYQiYeZaiXianShuJuFragment.class.getDeclaredField("handler");
				handler.setAccessible(true);
				((Handler) handler.get(f)).handleMessage(Message.obtain(null, 2, new SoapObject("", "")));
			}
		}
		LocalServer.settle();
		// The chart must still show the first point's data after that message.
		assertWaterChart(e, points.get(0), "COD", day(Calendar.getInstance()));
	}

	/**
	 * Fetches the hourly water rows and derives the expected chart. The label is the hour part of
	 * DatePoint, taken after the space and before the first colon, so "… 08:00:00" gives "08时"
	 * with its zero kept. Fails if the reply has no rows.
	 */
	private void assertWaterChart(ResponseGetZJKEnterprise e, ResponseGetWaterPKInfo point, String indicator, String date) throws Exception {
		List<ResponseGetWater24HourInfo> rows = waterHours(e, point, indicator, date);
		List<String> labels = new ArrayList<String>();
		List<Float> values = new ArrayList<Float>();
		for (ResponseGetWater24HourInfo r : rows) {
			labels.add(r.DatePoint.split(" ")[1].split(":")[0] + "时");
			values.add(Float.parseFloat(r.MaxValue));
		}
		assertTrue(rows.size() > 0);
		assertChart(labels, values, indicator, Float.parseFloat(rows.get(0).StandardLine), "mg/L");
	}

	/**
	 * Expects two series: the readings labelled with the indicator, and a flat standard line
	 * repeating the standard once per reading. The standard's label prints the float, so 50
	 * appears as "50.0".
	 */
	private void assertChart(List<String> labels, List<Float> values, String indicator, float standard, String unit) {
		LineData shown = chart().getData();
		assertEquals(labels, shown.getXVals());
		assertEquals(2, shown.getDataSetCount());
		assertEquals(indicator, shown.getDataSetByIndex(0).getLabel());
		assertEquals(values, values(shown.getDataSetByIndex(0)));
		assertEquals("标准值(" + standard + ")    单位：" + unit, shown.getDataSetByIndex(1).getLabel());
		assertEquals(Collections.nCopies(values.size(), standard), values(shown.getDataSetByIndex(1)));
	}

	/**
	 * Settles after setup so the screen's first loads are done before any assertion.
	 */
	private void open(ResponseGetZJKEnterprise e) throws InterruptedException {
		controller = Robolectric.buildActivity(WRYQiYeXiangQingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WRYQiYeXiangQingActivity.class).putExtra("responseGetZJKEnterprise", e)).setup();
		details = controller.get();
		LocalServer.settle();
	}

	/**
	 * Opens the date dialog from the date box and sets the picker without pressing a button.
	 * Months are zero-based in both Calendar and updateDate, so they pass straight through.
	 */
	private DatePickerDialog pick(Calendar day) {
		details.findViewById(R.id.shj_main_riqi).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	/** The first row of each enterprise of the type ("" for all), in the server's order. */
	private static List<ResponseGetZJKEnterprise> enterprises(String type) throws Exception {
		final RequestGetZJKEnterprise request = new RequestGetZJKEnterprise();
		request.type = type;
		// LinkedHashMap keeps the server's order, and putIfAbsent keeps only the first row for
		// each QiYeName. Rows are grouped by name, not by PSCode.
		Map<String, ResponseGetZJKEnterprise> first = new LinkedHashMap<String, ResponseGetZJKEnterprise>();
		for (ResponseGetZJKEnterprise r : ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetZJKEnterprise(h, 1, request)).obj, ResponseGetZJKEnterprise.class)) {
			first.putIfAbsent(r.QiYeName, r);
		}
		return new ArrayList<ResponseGetZJKEnterprise>(first.values());
	}

	/**
	 * Scans in server order and returns the first enterprise with enough water points. If none has
	 * enough, it fails with an AssertionError naming the type and the count.
	 */
	private static ResponseGetZJKEnterprise waterEnterpriseWithPoints(String type, int points) throws Exception {
		for (ResponseGetZJKEnterprise e : enterprises(type)) {
			if (waterPoints(e.PSCode).size() >= points) {
				return e;
			}
		}
		throw new AssertionError("no enterprise of type " + type + " with " + points + " points");
	}

	private static ResponseGetZJKEnterpriseInfo info(String psCode) throws Exception {
		final RequestGetZJKEnterpriseInfo request = new RequestGetZJKEnterpriseInfo();
		request.PSCode = psCode;
		// The single-table parser's first row is the enterprise record; an empty reply makes
		// get(0) throw.
		return ParseSoapSingleDateTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetZJKEnterpriseInfo(h, 1, request)).obj,
				ResponseGetZJKEnterpriseInfo.class).get(0);
	}

	/** The enterprise's picture addresses: the reply's names, relative to the photo service's address. */
	private static List<String> pictures(String psCode) throws Exception {
		final RequestGetQiYeTuPianByCode request = new RequestGetQiYeTuPianByCode();
		request.code = psCode;
		List<String> urls = new ArrayList<String>();
		for (ResponseGetQiYeTuPianByCode row : ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.WSCL.GetQiYeTuPianByCode(h, 1, request)).obj, ResponseGetQiYeTuPianByCode.class)) {
			// nameList is comma separated. Each trimmed name is resolved against the photo service
			// address, so a bare file name replaces the last path segment of that address.
			for (String name : row.nameList.split(",")) {
				urls.add(new URL(new URL(WebserviceMethod.WSCL.url), name.trim()).toString());
			}
		}
		return urls;
	}

	private static List<ResponseGetWaterPKInfo> waterPoints(String psCode) throws Exception {
		final RequestGetWaterPKInfo request = new RequestGetWaterPKInfo();
		request.PSCode = psCode;
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetWaterPKInfo(h, 1, request)).obj,
				ResponseGetWaterPKInfo.class);
	}

	private static List<ResponseGetGasPKInfo> gasPoints(String psCode) throws Exception {
		final RequestGetGasPKInfo request = new RequestGetGasPKInfo();
		request.PSCode = psCode;
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetGasPKInfo(h, 1, request)).obj,
				ResponseGetGasPKInfo.class);
	}

	private static List<ResponseGetWater24HourInfo> waterHours(ResponseGetZJKEnterprise e, ResponseGetWaterPKInfo point, String indicator,
			String date) throws Exception {
		final RequestGetWater24HourInfo request = new RequestGetWater24HourInfo();
		request.PSCode = e.PSCode;
		request.pk_id = point.PaikouId;
		request.zhiBiao = indicator;
		request.date1 = date;
		// Jckbz of the chosen point is sent as the point type, alongside its PaikouId.
		request.PaiKouType = point.Jckbz;
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetWater24HourInfo(h, 1, request)).obj,
				ResponseGetWater24HourInfo.class);
	}

	/**
	 * Returns the y values in entry order, without checking x indexes.
	 */
	private static List<Float> values(DataSet<?> set) {
		List<Float> values = new ArrayList<Float>();
		for (Entry e : set.getYVals()) {
			values.add(e.getVal());
		}
		return values;
	}

	private static String day(Calendar c) {
		// Month and day are not zero padded: the fifth day of the third month gives "yyyy-3-5".
		return new SimpleDateFormat("yyyy-M-d").format(c.getTime());
	}

	/**
	 * Reads every adapter item as a string, whatever the current selection.
	 */
	private List<String> items(int spinner) {
		Spinner s = (Spinner) details.findViewById(spinner);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			items.add(String.valueOf(s.getAdapter().getItem(i)));
		}
		return items;
	}

	private List<String> texts(int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(text(id));
		}
		return texts;
	}

	private ViewPager pager() {
		return (ViewPager) details.findViewById(R.id.pager);
	}

	private LineChart chart() {
		return (LineChart) details.findViewById(R.id.lineChart);
	}

	private String text(int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
