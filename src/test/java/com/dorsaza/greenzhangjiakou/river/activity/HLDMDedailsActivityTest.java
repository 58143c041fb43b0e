/*
 * Robolectric tests for the river section details screen, run against a local stub server. Setup
 * fetches the section list from that server, takes one section and launches the activity with it
 * as the "SectionName" extra. Each test switches tabs through the radio buttons and then compares
 * the pager's pages with replies the test fetches itself for the same request. The page and
 * restored helpers find a page's view before and after recreation. The values and texts helpers
 * flatten charts and labels into lists that can be compared.
 */
package com.dorsaza.greenzhangjiakou.river.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRivers;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBList;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBShuiZhiYueBao;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZBList;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZBShuiZhiYueBao;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

@RunWith(RobolectricTestRunner.class)
public class HLDMDedailsActivityTest {

	/**
	 * Setup creates these and close tears them down; one test replaces the controller and the
	 * activity partway through.
	 */
	private ActivityController<HLDMDedailsActivity> controller;
	private HLDMDedailsActivity details;
	/**
	 * The section passed to the screen, used later to build the same requests the screen is
	 * expected to send.
	 */
	private ResponseGetRivers section;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		// Setup and the tests use two different ParseSoapDataTable classes, one from the parsesaop
		// package and one from aqi.web, each on its own reply.
		List<ResponseGetRivers> sections = com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetRivers(h, 1, new RequestGetRivers())).obj,
				ResponseGetRivers.class);
		// Index 2 takes the third row, so the stub must return at least three sections.
		section = sections.get(2);
		controller = Robolectric.buildActivity(HLDMDedailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HLDMDedailsActivity.class).putExtra("SectionName", section)).setup();
		details = controller.get();
		// Settling after setup lets the screen's startup loads finish before any test reads a
		// page.
		LocalServer.settle();
	}

	@After
	public void close() {
		// Runs the remaining lifecycle steps in order so each test leaves no live activity behind.
		controller.pause().stop().destroy();
	}

	@Test
	public void theScreenIsTitledWithTheSectionAndItsFirstPageListsTheSectionsFields() {
		assertEquals(section.SectionName, ((TextView) details.findViewById(R.id.main_title)).getText().toString());
		assertEquals(0, pager().getCurrentItem());
		View info = page(0);
		// Each expected line is a fixed label followed by the raw field value. The list order
		// matches the order of the view ids passed to texts.
		assertEquals(Arrays.asList("断面名称：" + section.SectionName, "断面类型：" + section.SectionType, "经度：" + section.Long,
				"纬度：" + section.Lat, "监测河流：" + section.RiversName, "河流类型：" + section.RiversType,
				"考核目标：" + section.WaterQualityTarget, "所属辖区：" + section.CityName, "水质类别：" + section.WaterQualityStat,
				"监测年月：" + section.MonitoringTime, "所在地址：" + section.DetailAddress),
				texts(info, R.id.huku_dedails_dmmc, R.id.huku_dedails_dmlx, R.id.huku_dedails_jingdu, R.id.huku_dedails_weidu,
						R.id.huku_dedails_jianceheliu, R.id.huku_dedails_hllx, R.id.huku_dedails_khmb, R.id.huku_dedails_ssxq,
						R.id.huku_dedails_szzk, R.id.huku_dedails_jcny, R.id.huku_dedails_szdz));
	}

	@Test
	public void theIndicatorPageChartsEachIndicatorsReadingAgainstItsStandard() throws Exception {
		// Builds the indicator request from the section's ID and water quality target, so the
		// expected bars come from the same data the screen asks for.
		RequestGetZBList request = new RequestGetZBList();
		request.RSMCode = section.SectionID;
		request.Level = section.WaterQualityTarget;
		List<ResponseGetZBList> server = com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetZBList(h, 1, request)).obj, ResponseGetZBList.class);
		details.findViewById(R.id.activity_main_radio_c).performClick();
		LocalServer.settle();

		assertEquals(1, pager().getCurrentItem());
		// At least two indicators are required, so the check covers more than one bar.
		assertTrue(server.size() > 1);
		BarChart chart = (BarChart) page(1).findViewById(R.id.chart1);
		List<String> names = new ArrayList<String>();
		List<Float> readings = new ArrayList<Float>();
		List<Float> standards = new ArrayList<Float>();
		for (ResponseGetZBList zb : server) {
			names.add(zb.IndicatorsName);
			// Readings arrive as strings; a value that is not a number would make Float.valueOf
			// throw, which fails the test.
			readings.add(Float.valueOf(zb.indicatorsValue));
			standards.add(Float.valueOf(zb.MonthStandardline));
		}
		assertEquals(names, chart.getData().getXVals());
		assertEquals(2, chart.getData().getDataSetCount());
		assertEquals("检测值", chart.getData().getDataSetByIndex(0).getLabel());
		assertEquals(readings, values(chart.getData().getDataSetByIndex(0)));
		// The standard series label embeds the first row's MonitoringTime, padded with four spaces
		// before the parenthesis.
		assertEquals("标准值    (" + server.get(0).MonitoringTime + ")", chart.getData().getDataSetByIndex(1).getLabel());
		assertEquals(standards, values(chart.getData().getDataSetByIndex(1)));
		// With data present, the no-data view must be hidden.
		assertEquals(View.GONE, page(1).findViewById(R.id.nodata).getVisibility());
	}

	@Test
	public void theMonthlyPageChartsTheChosenYearAndTheYearBeforeAndReloadsOnEachChoice() throws Exception {
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		assertEquals(2, pager().getCurrentItem());
		View monthly = page(2);
		Spinner year = (Spinner) monthly.findViewById(R.id.year);
		Spinner indicator = (Spinner) monthly.findViewById(R.id.duixiang);
		// The expected years come from the device clock. If the current year is Y, spinner
		// positions 0 to 4 hold Y down to Y-4.
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);

		assertEquals(5, year.getCount());
		assertEquals(thisYear + "年", year.getSelectedItem());
		assertEquals((thisYear - 4) + "年", year.getItemAtPosition(4));
		// The indicator spinner shows a short name, while assertChart asks the server for the full
		// name with its bracketed suffix.
		assertEquals(21, indicator.getCount());
		assertEquals("化学需氧量", indicator.getSelectedItem());
		assertChart(monthly, thisYear, "化学需氧量(COD)");

		// Position 1 is the previous year; the chart must reload for that year and keep the same
		// indicator.
		year.setSelection(1);
		LocalServer.settle();
		assertChart(monthly, thisYear - 1, "化学需氧量(COD)");

		// Position 6 changes only the indicator, so the chart is checked for the previous year
		// with the new indicator.
		indicator.setSelection(6);
		LocalServer.settle();
		assertEquals("总磷", indicator.getSelectedItem());
		assertChart(monthly, thisYear - 1, "总磷(以P计)");
	}

	@Test
	public void theTabsTurnThePagesAndBothTheBackArrowAndTheMapIconCloseTheScreen() {
		// No settle is needed here, because the tab clicks change the page at once and nothing is
		// loaded before the asserts.
		details.findViewById(R.id.activity_main_radio_r).performClick();
		assertEquals(2, pager().getCurrentItem());
		details.findViewById(R.id.activity_main_radio_l).performClick();
		assertEquals(0, pager().getCurrentItem());

		details.findViewById(R.id.fanhui).performClick();
		assertTrue(details.isFinishing());

		// The finished activity is torn down first, and a fresh one is built for the same section
		// so the map icon is tested on a live screen.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(HLDMDedailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HLDMDedailsActivity.class).putExtra("SectionName", section)).setup();
		details = controller.get();
		details.findViewById(R.id.hldm_map).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void aRecreatedScreenShowsTheSameSectionOnItsPages() throws Exception {
		details.findViewById(R.id.activity_main_radio_r).performClick();
		LocalServer.settle();
		// recreate destroys the activity and restores it, so the pages must rebuild from saved
		// state and the intent.
		controller.recreate();
		details = controller.get();
		LocalServer.settle();
		assertChart(restored(2), Calendar.getInstance().get(Calendar.YEAR), "化学需氧量(COD)");
		// Only the series count is checked for the indicator page after recreation, not its
		// values.
		assertEquals(2, ((BarChart) restored(1).findViewById(R.id.chart1)).getData().getDataSetCount());
		details.findViewById(R.id.activity_main_radio_l).performClick();
		LocalServer.settle();
		assertEquals(Arrays.asList("断面名称：" + section.SectionName), texts(restored(0), R.id.huku_dedails_dmmc));
	}

	/**
	 * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". After
	 * recreation the restored fragments are found under those tags, not through the adapter.
	 */
	private View restored(int index) {
		return details.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
	}

	/**
	 * Fetches the monthly reply for the section, year and indicator and derives the expected line
	 * chart from it. An empty reply means the chart must have no data at all.
	 */
	private void assertChart(View monthly, int year, String indicator) throws Exception {
		RequestGetZBShuiZhiYueBao request = new RequestGetZBShuiZhiYueBao();
		request.RSMCode = section.SectionID;
		request.year = String.valueOf(year);
		request.ZBName = indicator;
		List<ResponseGetZBShuiZhiYueBao> server = com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetZBShuiZhiYueBao(h, 1, request)).obj,
				ResponseGetZBShuiZhiYueBao.class);
		LineChart chart = (LineChart) monthly.findViewById(R.id.lineChart);
		if (server.isEmpty()) {
			assertNull(chart.getData());
			return;
		}
		List<String> months = new ArrayList<String>();
		List<Float> now = new ArrayList<Float>();
		List<Float> before = new ArrayList<Float>();
		for (ResponseGetZBShuiZhiYueBao row : server) {
			assertEquals(indicator, row.IndicatorsName);
			// The month label is the second "/"-separated part of MonitoringTime, with any leading
			// zero dropped: a part "07" gives "7月".
			months.add(Integer.parseInt(row.MonitoringTime.split("/")[1]) + "月");
			now.add(Float.valueOf(row.indicatorsValue));
			before.add(Float.valueOf(row.indicatorsValueLY));
		}
		assertEquals(months, chart.getData().getXVals());
		// Series 0 is the chosen year's values; series 1 is labelled with the year before and
		// holds indicatorsValueLY from the same rows.
		assertEquals(year + "年", chart.getData().getDataSetByIndex(0).getLabel());
		assertEquals(now, values(chart.getData().getDataSetByIndex(0)));
		assertEquals((year - 1) + "年", chart.getData().getDataSetByIndex(1).getLabel());
		assertEquals(before, values(chart.getData().getDataSetByIndex(1)));
	}

	/**
	 * Besides collecting the y values, this checks that each entry's x index equals its position,
	 * so entries run 0, 1, 2 with no gaps.
	 */
	private static List<Float> values(DataSet<?> set) {
		List<Float> values = new ArrayList<Float>();
		for (int i = 0; i < set.getEntryCount(); i++) {
			Entry e = set.getYVals().get(i);
			assertEquals(i, e.getXIndex());
			values.add(e.getVal());
		}
		return values;
	}

	private ViewPager pager() {
		return (ViewPager) details.findViewById(R.id.viewPager);
	}

	/**
	 * Asks the adapter for the fragment at a position and returns its view, the way the pages are
	 * reached before any recreation.
	 */
	private View page(int index) {
		return ((FragmentPagerAdapter) pager().getAdapter()).getItem(index).getView();
	}

	/**
	 * Every id must name a TextView under parent, or the cast or the lookup fails.
	 */
	private static List<String> texts(View parent, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) parent.findViewById(id)).getText().toString());
		}
		return texts;
	}
}
