/*
 * Robolectric tests for the station detail screen that check what it shows against the same
 * web-service replies the screen gets. Each test opens the screen for one station from the
 * district list, triggers an action (spinner, hourly or daily toggle, date dialog), then waits on
 * LocalServer.settle before comparing views. Expected chart content is rebuilt independently by
 * asking LocalServer for the same hourly or daily request. Those rows are then split and labelled
 * the way the chart is expected to show them. The fields station and details are shared across
 * tests and are replaced by every call to open(ResponseGetAllStation).
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetStationDayData;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetStationDayData;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

@RunWith(RobolectricTestRunner.class)
public class ZhanDianXiangQingActivity2Test {

	/**
	 * The quality labels in severity order. The label at index i must use the badge drawable at
	 * the same index in BADGES, so the two arrays have to stay the same length and order.
	 */
	private static final List<String> QUALITIES = Arrays.asList("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染");
	private static final int[] BADGES = { R.drawable.yj_lvse, R.drawable.yj_liang, R.drawable.yj_qingdu, R.drawable.yj_zhongdu,
			R.drawable.yj_zhong4du, R.drawable.yj_yanzhong };

	private List<ResponseGetAllStation> stations;
	private ResponseGetAllStation station;
	private ZhanDianXiangQingActivity2 details;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		final RequestGetAllStation request = new RequestGetAllStation();
		request.districtID = "1307";
		request.poll_name = "AQI";
		request.api_standard = "0@500";
		stations = com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 1, request)).obj, ResponseGetAllStation.class);
		// Index 4 needs the district reply to hold at least five stations. The chosen station is
		// also the one used for every hourly and daily request built below.
		station = stations.get(4);
		details = open(station);
	}

	@Test
	public void showsTheStationsReadingAndTheGaugeSettlesOnItsAqi() {
		assertEquals("站点详情", text(R.id.head_title_text));
		assertEquals(station.StationName, text(R.id.tv_current_address_2));
		assertEquals(station.DateTime, text(R.id.tv_current_time_2));
		assertEquals(station.APICondition, text(R.id.tv_air_intdex_count_2));
		assertEquals(station.AirQuality, text(R.id.tv_pollution_status_2));
		assertEquals(Arrays.asList(station.IPM25, station.IPM10, station.IO3, station.ISO2, station.INO2, station.ICO),
				Arrays.asList(text(R.id.pm25), text(R.id.pm10), text(R.id.o3), text(R.id.so2), text(R.id.no2), text(R.id.co)));
		// Only the AQI value may be drawn as text on the gauge view. An extra label or an
		// unrounded number would make the list differ.
		assertEquals(Arrays.asList(station.APICondition), drawnTexts(details.findViewById(R.id.test)));
	}

	@Test
	public void theLevelBadgeTakesTheColourOfTheStationsQuality() throws Exception {
		// putIfAbsent keeps the first station seen for each quality, so each distinct quality is
		// opened exactly once. The insertion order is kept.
		Map<String, ResponseGetAllStation> byQuality = new LinkedHashMap<String, ResponseGetAllStation>();
		for (ResponseGetAllStation s : stations) {
			byQuality.putIfAbsent(s.AirQuality, s);
		}
		// The test is only meaningful if the badge is checked for at least two different
		// qualities.
		assertTrue(byQuality.size() > 1);
		for (ResponseGetAllStation s : byQuality.values()) {
			View badge = open(s).findViewById(R.id.tv_pollution_status_2);
			// Drawables loaded from the same resource share a ConstantState, so identity shows the
			// badge came from the expected resource. The quality is used as the failure message.
			assertSame(s.AirQuality, details.getResources().getDrawable(BADGES[QUALITIES.indexOf(s.AirQuality)]).getConstantState(),
					badge.getBackground().getConstantState());
		}
	}

	@Test
	public void theHourlyChartSetsTodayAgainstYesterday() throws Exception {
		assertHourly("AQI", today());
	}

	@Test
	public void choosingAPollutantChartsItsHours() throws Exception {
		((Spinner) details.findViewById(R.id.leixing)).setSelection(2, false);
		LocalServer.settle();
		assertHourly("PM10", today());
	}

	@Test
	public void dailyMeansChartTheThirtyDaysUpToTheDateAndHourlyComesBack() throws Exception {
		details.findViewById(R.id.rijun).performClick();
		LocalServer.settle();
		// Daily means end on today, because no date has been picked yet.
		assertDaily("AQI", Calendar.getInstance());

		details.findViewById(R.id.shijun).performClick();
		LocalServer.settle();
		assertHourly("AQI", today());
	}

	@Test
	public void aDateConfirmedInTheDialogReloadsTheChartsForThatDate() throws Exception {
		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.DAY_OF_MONTH, -3);
		String date = new SimpleDateFormat("yyyy-M-d").format(picked.getTime());

		DatePickerDialog dialog = pick(picked);
		// The positive button carries the cancel label. Clicking it must leave the date at today
		// and the hourly chart unchanged.
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.settle();
		assertEquals(today(), text(R.id.riqi));
		assertHourly("AQI", today());

		dialog = pick(picked);
		// The negative button carries the confirm label. Clicking it applies the picked date to
		// the date view and to the hourly request.
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LocalServer.settle();
		assertEquals(date, text(R.id.riqi));
		assertHourly("AQI", date);

		details.findViewById(R.id.rijun).performClick();
		LocalServer.settle();
		// After a picked date, the 30-day window ends on that date rather than today.
		assertDaily("AQI", picked);
	}

	@Test
	public void aDayWithNoHoursLeavesNoBarsOfAnotherDay() throws Exception {
		Calendar picked = Calendar.getInstance();
		// Two days ahead of today. The hourly request for that day is expected to return no rows.
		picked.add(Calendar.DAY_OF_MONTH, 2);
		pick(picked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LocalServer.settle();

		assertEquals(new ArrayList<ResponseGetAirStationHourData>(), hours("AQI", text(R.id.riqi)));
		BarData shown = chart().getData();
		// The chart may have no data at all or an empty one. It must never keep the bars of the
		// previously shown day.
		assertTrue(shown == null || shown.getYValCount() == 0);
	}

	/**
	 * setup() drives the activity through its start-up lifecycle with the station passed as the
	 * "data" extra. The result is also stored in details, so the view helpers read from the most
	 * recently opened screen.
	 */
	private ZhanDianXiangQingActivity2 open(ResponseGetAllStation s) throws InterruptedException {
		details = Robolectric.buildActivity(ZhanDianXiangQingActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), ZhanDianXiangQingActivity2.class).putExtra("data", s)).setup().get();
		LocalServer.settle();
		return details;
	}

	/**
	 * Only moves the picker to the given day. Nothing is applied until the caller clicks one of
	 * the dialog's buttons.
	 */
	private DatePickerDialog pick(Calendar day) {
		details.findViewById(R.id.riqi).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	/**
	 * Rows whose DATETIME starts with the date in slash form plus a space, such as y/M/d followed
	 * by a space, belong to the chosen day. All other rows form the previous-day set, which alone
	 * supplies the x labels, e.g. a time of 08:00 becomes 08 followed by the hour sign.
	 */
	private void assertHourly(String poll, String date) throws Exception {
		String day = date.replace('-', '/') + " ";
		List<String> labels = new ArrayList<String>();
		List<Float> before = new ArrayList<Float>();
		List<Float> now = new ArrayList<Float>();
		for (ResponseGetAirStationHourData row : hours(poll, date)) {
			if (row.DATETIME.startsWith(day)) {
				now.add(Float.parseFloat(row.POLL_VALUE));
			} else {
				before.add(Float.parseFloat(row.POLL_VALUE));
				labels.add(row.DATETIME.split(" ")[1].split(":")[0] + "时");
			}
		}
		// The chosen day is padded with zeros up to the previous day's length. For example, 24
		// earlier hours and 10 current ones give 10 values plus 14 zeros, so both bar sets line up
		// on the same labels.
		while (now.size() < before.size()) {
			now.add(0f);
		}
		BarData shown = chart().getData();
		assertEquals(labels, shown.getXVals());
		assertEquals("前一天", shown.getDataSetByIndex(0).getLabel());
		assertEquals(before, values(shown.getDataSetByIndex(0)));
		assertEquals(poll + "(" + date + ")", shown.getDataSetByIndex(1).getLabel());
		assertEquals(now, values(shown.getDataSetByIndex(1)));
	}

	/**
	 * The window starts 30 days before end, using the same unpadded y-M-d format as the request
	 * the screen sends.
	 */
	private void assertDaily(String poll, Calendar end) throws Exception {
		Calendar begin = (Calendar) end.clone();
		begin.add(Calendar.DAY_OF_MONTH, -30);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
		final RequestGetStationDayData request = new RequestGetStationDayData();
		request.StationName = station.StationName;
		request.pollName = poll;
		request.strBegDt = f.format(begin.getTime());
		request.strEndDt = f.format(end.getTime());
		List<String> labels = new ArrayList<String>();
		List<Float> days = new ArrayList<Float>();
		for (ResponseGetStationDayData row : ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetStationDayData(h, 3, request)).obj, ResponseGetStationDayData.class)) {
			// Only the date part before the first space becomes the label.
			labels.add(row.DATETIME.split(" ")[0]);
			days.add(Float.parseFloat(row.POLL_VALUE));
		}
		BarData shown = chart().getData();
		assertEquals(1, shown.getDataSetCount());
		assertEquals(poll + "(近30天)", shown.getDataSetByIndex(0).getLabel());
		assertEquals(labels, shown.getXVals());
		assertEquals(days, values(shown.getDataSetByIndex(0)));
	}

	private List<ResponseGetAirStationHourData> hours(String poll, String date) throws Exception {
		final RequestGetAirStationHourData request = new RequestGetAirStationHourData();
		request.PositionName = station.StationName;
		request.date = date;
		request.pollName = poll;
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetAirStationHourData(h, 2, request)).obj,
				ResponseGetAirStationHourData.class);
	}

	/**
	 * Collects the y values of a set in entry order, which is the order the bars appear.
	 */
	private static List<Float> values(DataSet<?> set) {
		List<Float> values = new ArrayList<Float>();
		for (Entry e : set.getYVals()) {
			values.add(e.getVal());
		}
		return values;
	}

	private static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		// The canvas records every drawText call instead of painting. Width and height are kept at
		// least 1 because a bitmap cannot be created with a zero size before layout.
		view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private static String today() {
		// Uses the unpadded y-M-d form so it matches both the date view text and the request date.
		return new SimpleDateFormat("yyyy-M-d").format(Calendar.getInstance().getTime());
	}

	private BarChart chart() {
		return (BarChart) details.findViewById(R.id.chart);
	}

	private String text(int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
