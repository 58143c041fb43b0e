/*
 * Drives SHJFragment inside MainActivityNew under Robolectric with native graphics, checking the
 * river-section and source tabs in map and list modes, the bubble, the layer dialog and the locate
 * button. open() builds the activity, switches to the water tab and keeps the SHJFragment in a
 * field. The tests then compare what the fragment shows with replies they fetch themselves through
 * LocalServer.reply() and ParseSoapDataTable. Helpers find the marker overlay, the line overlays
 * and the single visible bubble among the MapView's children. background() identifies a marker's
 * drawable by rendering every candidate and comparing pixels. close() tears the activity down
 * after each test.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.MapTouch;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.MainActivityNew;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRivers;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.river.activity.HLDMDedailsActivity;
import com.dorsaza.greenzhangjiakou.river.activity.SHJYinYongShuiHuanJingDedailsActivity;
import com.dorsaza.greenzhangjiakou.river.adapter.HeLiuDuanMianAdapter;
import com.dorsaza.greenzhangjiakou.river.adapter.YYSYDAdapter;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.utils.ZhangJiaKouBianJIeHelp;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.tencent.map.geolocation.TencentLocation;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.ItemizedOverlay;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.OverlayItem;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SHJFragmentTest {

	/**
	 * Water-quality class text to the drawable its section marker must use; filled by the static
	 * block.
	 */
	private static final Map<String, Integer> MARKERS = new HashMap<String, Integer>();
	/**
	 * Class text to the colour its river line and list cell must use, as parsed ints so they
	 * compare directly with getPixel and ColorDrawable.getColor.
	 */
	private static final Map<String, Integer> COLOURS = new HashMap<String, Integer>();
	/**
	 * Every drawable background() may recognise, including l0 for a section without a class and
	 * map_greed1 for sources; a marker matching none of them yields -1.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.l0, R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4,
			R.drawable.l5, R.drawable.l6, R.drawable.l_6, R.drawable.map_greed1 };

	static {
		// The three arrays are read by index, so they must stay the same length and in the same
		// order; the first two classes deliberately share l_6 and one colour.
		String[] classes = { "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ" };
		int[] markers = { R.drawable.l_6, R.drawable.l_6, R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4 };
		String[] colours = { "#329AE3", "#329AE3", "#76D35F", "#E1DA46", "#E7A750", "#EF5545" };
		for (int i = 0; i < classes.length; i++) {
			MARKERS.put(classes[i], markers[i]);
			COLOURS.put(classes[i], Color.parseColor(colours[i]));
		}
	}

	private ActivityController<MainActivityNew> controller;
	private MainActivityNew main;
	private SHJFragment water;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		// setup() runs the activity through create, start and resume, so its views exist before
		// the tab click.
		controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		main = controller.get();
		LocalServer.settle();
		// main_radio_2 switches to the water screen; the settle afterwards lets that tab's first
		// requests complete before any test runs.
		main.findViewById(R.id.main_radio_2).performClick();
		LocalServer.settle();
		// If several SHJFragment instances are present the last one wins; if none is, water stays
		// null and every test fails on its first view lookup.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof SHJFragment) {
				water = (SHJFragment) f;
			}
		}
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	@Test
	public void theRiverTabShowsAMarkerPerSectionOnItsClassColourWithTheBoundaryAndRiverLines() throws Exception {
		List<ResponseGetRivers> sections = sections();
		ItemizedOverlay<?> markers = markers();

		assertTrue(water.isVisible());
		assertEquals(sections.size(), markers.size());
		for (int i = 0; i < sections.size(); i++) {
			ResponseGetRivers s = sections.get(i);
			OverlayItem item = markers.getItem(i);
			assertEquals(s.RiversName + " " + s.WaterQualityStat, item.getTitle() + " " + item.getSnippet());
			// Coordinates are compared with a 1E-5 tolerance because GeoPoint holds whole
			// microdegrees, so a converted value can differ from the parsed double by up to 1E-6.
			assertEquals(s.SectionName, Double.parseDouble(s.Lat), item.getPoint().getLatitudeE6() / 1E6, 1E-5);
			assertEquals(s.SectionName, Double.parseDouble(s.Long), item.getPoint().getLongitudeE6() / 1E6, 1E-5);
			assertEquals(s.SectionName + " " + s.WaterQualityStat, (int) MARKERS.get(s.WaterQualityStat), background(item));
		}
		// One line per section plus one more, which the next test shows is the boundary line.
		assertEquals(1 + sections.size(), lines().size());
		assertEquals(8, mapView().getZoomLevel());
		// Only the latitude is compared with Commons.zhangjiakou for the map centre.
		assertEquals(Commons.zhangjiakou.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
		assertEquals(View.VISIBLE, view(R.id.tuli).getVisibility());
	}

	@Test
	public void eachRiverLineIsDrawnInTheColourOfItsSectionsClass() throws Exception {
		List<ResponseGetRivers> sections = sections();
		// At least four distinct classes are required so the colour check below covers several
		// colours and not just one.
		assertTrue(sections.stream().map(s -> s.WaterQualityStat).distinct().count() >= 4);
		for (ResponseGetRivers s : sections) {
			// Zoom 12 is set on every pass, so the boundary check after the loop also runs at zoom
			// 12.
			mapView().getController().setZoom(12);
			mapView().getController().setCenter(point(s.Lat, s.Long));
			// All lines are drawn into a blank bitmap the size of the map; with the map centred on
			// the section, the centre pixel must be that section's line in its class colour.
			Bitmap drawn = Bitmap.createBitmap(mapView().getWidth(), mapView().getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(drawn);
			for (DrivingOverlay line : lines()) {
				line.draw(canvas, mapView(), false);
			}
			assertEquals(s.SectionName + " " + s.WaterQualityStat, Integer.toHexString(COLOURS.get(s.WaterQualityStat)),
					Integer.toHexString(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
		}
		// Centring on the first boundary point puts the boundary line under the centre pixel,
		// which must then be the fixed boundary colour.
		GeoPoint edge = ZhangJiaKouBianJIeHelp.geoPoints[0];
		mapView().getController().setCenter(edge);
		Bitmap drawn = Bitmap.createBitmap(mapView().getWidth(), mapView().getHeight(), Bitmap.Config.ARGB_8888);
		for (DrivingOverlay line : lines()) {
			line.draw(new Canvas(drawn), mapView(), false);
		}
		assertEquals(Integer.toHexString(Color.parseColor("#8DC41F")), Integer.toHexString(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
	}

	@Test
	public void tappingASectionShowsItsBubbleWhoseDetailsOpenThatSection() throws Exception {
		ResponseGetRivers section = sections().get(2);
		// Section 2 is tapped through MapTouch at its own projected point, so the tap lands on its
		// marker.
		MapTouch.tap(mapView(), point(section.Lat, section.Long));

		View bubble = bubble();
		assertEquals(section.SectionName, text(bubble, R.id.name));
		assertEquals(section.RiversName, text(bubble, R.id.tv_site));
		// The class and the monitoring time are shown with fixed prefixes, and the class also
		// carries a trailing suffix.
		assertEquals("水质：" + section.WaterQualityStat + "类", text(bubble, R.id.tv_aqi));
		assertEquals("数据时间：" + section.MonitoringTime, text(bubble, R.id.tv_level));

		bubble.findViewById(R.id.item_map_xiangqing).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(HLDMDedailsActivity.class.getName(), details.getComponent().getClassName());
		// The details Intent carries the whole section as a Serializable under the key
		// "SectionName"; both ID and name are checked so a neighbouring section cannot pass.
		ResponseGetRivers sent = (ResponseGetRivers) details.getSerializableExtra("SectionName");
		assertEquals(section.SectionID + " " + section.SectionName, sent.SectionID + " " + sent.SectionName);
		// Opening the details also hides the bubble.
		assertEquals(View.GONE, bubble.getVisibility());
	}

	@Test
	public void theBubbleClosesOnItsCrossAndOnATapBesideTheMarkers() throws Exception {
		ResponseGetRivers section = sections().get(0);
		MapTouch.tap(mapView(), point(section.Lat, section.Long));
		View bubble = bubble();
		bubble.findViewById(R.id.cancle).performClick();
		assertEquals(View.GONE, bubble.getVisibility());

		// Tapping the same marker again reuses the same bubble view, which is why its visibility
		// is read from the reference kept above.
		MapTouch.tap(mapView(), point(section.Lat, section.Long));
		assertEquals(View.VISIBLE, bubble.getVisibility());
		Point p = mapView().getProjection().toPixels(point(section.Lat, section.Long), null);
		// A touch 80 px below the marker's screen point falls beside the markers and must close
		// the bubble.
		MapTouch.touch(mapView(), p.x, p.y + 80);
		assertEquals(View.GONE, bubble.getVisibility());
	}

	@Test
	public void theSourceTabShowsASourceMarkerPerSourceWhoseBubbleOpensTheSourceDetails() throws Exception {
		List<ResponseGetZJKWaterSource> sources = sources();
		// The source tab loads its own data, hence the settle before the overlays are read.
		view(R.id.rb_wsc_yysyd).performClick();
		LocalServer.settle();
		ItemizedOverlay<?> markers = markers();

		assertEquals(sources.size(), markers.size());
		for (int i = 0; i < sources.size(); i++) {
			ResponseGetZJKWaterSource s = sources.get(i);
			OverlayItem item = markers.getItem(i);
			assertEquals(s.SYDName, item.getTitle());
			assertEquals(s.SYDName, Double.parseDouble(s.WeiDu), item.getPoint().getLatitudeE6() / 1E6, 1E-5);
			assertEquals(s.SYDName, Double.parseDouble(s.JingDu), item.getPoint().getLongitudeE6() / 1E6, 1E-5);
			// Every source uses map_greed1 regardless of its data, unlike sections, whose marker
			// depends on the class.
			assertEquals(s.SYDName, R.drawable.map_greed1, background(item));
		}
		// The source tab zooms to 10 and centres on the first source rather than on the city.
		assertEquals(10, mapView().getZoomLevel());
		assertEquals(markers.getItem(0).getPoint().getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
		// Only the boundary line remains on the source tab; the legend becomes INVISIBLE, not
		// GONE.
		assertEquals(1, lines().size());
		assertEquals(View.INVISIBLE, view(R.id.tuli).getVisibility());

		ResponseGetZJKWaterSource source = sources.get(1);
		MapTouch.tap(mapView(), point(source.WeiDu, source.JingDu));
		View bubble = bubble();
		assertEquals(source.SYDName + " " + source.SSHL, text(bubble, R.id.name) + " " + text(bubble, R.id.tv_site));
		bubble.findViewById(R.id.item_map_xiangqing).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(SHJYinYongShuiHuanJingDedailsActivity.class.getName(), details.getComponent().getClassName());
		// Source details travel under the key "shuiyuandi"; ID and name are compared together.
		assertEquals(source.ID + " " + source.SYDName,
				((ResponseGetZJKWaterSource) details.getSerializableExtra("shuiyuandi")).ID + " "
						+ ((ResponseGetZJKWaterSource) details.getSerializableExtra("shuiyuandi")).SYDName);
	}

	@Test
	public void switchingBackToTheRiverTabRedrawsTheLoadedSectionsAtZoomEight() throws Exception {
		List<ResponseGetRivers> sections = sections();
		// No settle follows the return click, so the river markers must be redrawn from sections
		// the fragment already holds rather than from a new reply.
		view(R.id.rb_wsc_yysyd).performClick();
		LocalServer.settle();
		view(R.id.rb_wsc_hldm).performClick();
		assertEquals(sections.size(), markers().size());
		assertEquals(sections.get(0).RiversName, markers().getItem(0).getTitle());
		assertEquals(1 + sections.size(), lines().size());
		assertEquals(8, mapView().getZoomLevel());
		assertEquals(View.VISIBLE, view(R.id.tuli).getVisibility());
	}

	@Test
	public void aSectionWithoutAClassIsDrawnOnTheDefaultMarker() throws Exception {
		List<ResponseGetRivers> sections = sections();
		// Clearing the class of section 0 exercises the missing-class case; the fragment is fresh
		// so no earlier overlays remain.
		sections.get(0).WaterQualityStat = null;
		water = new SHJFragment();
		// The fragment is added by tag without a container, and the overlays are then built
		// directly through AddOverlayItem.
		main.getSupportFragmentManager().beginTransaction().add(water, "fresh").commitNow();
		water.AddOverlayItem(sections, "");
		assertEquals(sections.size(), markers().size());
		assertEquals(R.drawable.l0, background(markers().getItem(0)));
		// A section without a class still gets its line.
		assertEquals(1 + sections.size(), lines().size());
	}

	@Test
	public void anEmptySourceListLeavesTheSourceTabWithoutMarkers() {
		// The handler is given a what=3 message carrying an empty SoapObject, directly on the test
		// thread; the tab click that follows is not settled.
		water.handler.handleMessage(Message.obtain(water.handler, 3, new SoapObject("", "")));
		view(R.id.rb_wsc_yysyd).performClick();
		assertEquals(0, markers().size());
		// The source tab zooms to 10 even when it has no markers.
		assertEquals(10, mapView().getZoomLevel());
	}

	@Test
	public void aReplyAfterTheScreenHasClosedIsDropped() throws Exception {
		view(R.id.rb_wsc_yysyd).performClick();
		// The activity is destroyed while the source-tab request may still be pending; the
		// controller field is replaced so close() tears down the new activity instead of
		// destroying the old one twice.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		LocalServer.settle();
		// After the settle, the old fragment must be detached, so any reply arriving late finds no
		// activity to update.
		assertNull(water.getActivity());
	}

	@Test
	public void theListShowsEachSectionsMonthClassAndPollutants() throws Exception {
		List<ResponseGetRivers> sections = sections();
		// main_aqi_liebiao toggles between map and list; the second click at the end toggles back.
		view(R.id.main_aqi_liebiao).performClick();

		ListView list = list();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, mapView().getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.tuli).getVisibility());
		assertEquals(HeLiuDuanMianAdapter.class, list.getAdapter().getClass());
		assertEquals(sections.size(), list.getAdapter().getCount());
		// The data must contain both an empty and a non-empty MajorPollutant so both text and
		// colour branches below are checked.
		assertTrue(sections.stream().anyMatch(s -> s.MajorPollutant.isEmpty()));
		assertTrue(sections.stream().anyMatch(s -> !s.MajorPollutant.isEmpty()));
		for (int i = 0; i < sections.size(); i++) {
			ResponseGetRivers s = sections.get(i);
			View row = list.getAdapter().getView(i, null, list);
			// The month cell shows the part of MonitoringTime after its first '年', in full-width
			// parentheses; for "X年Y" it shows "（Y）".
			assertEquals("（" + s.MonitoringTime.substring(s.MonitoringTime.indexOf('年') + 1) + "）", text(row, R.id.yuefen));
			assertEquals(s.SectionName + "-" + s.RiversName, text(row, R.id.adp_qymc_tv_heliuduanmian));
			TextView cls = (TextView) row.findViewById(R.id.adp_qymc_tv_shuizhizhuangkuang);
			assertEquals(s.WaterQualityStat, cls.getText().toString());
			assertEquals(s.SectionName, (int) COLOURS.get(s.WaterQualityStat), ((ColorDrawable) cls.getBackground()).getColor());
			TextView pollutants = (TextView) row.findViewById(R.id.adp_qymc_tv_wuranwu);
			// An empty pollutant shows the fixed placeholder in black; any other value is shown as
			// is in red.
			assertEquals(s.MajorPollutant.isEmpty() ? "无" : s.MajorPollutant, pollutants.getText().toString());
			assertEquals(s.MajorPollutant.isEmpty() ? Color.BLACK : Color.RED, pollutants.getCurrentTextColor());
		}

		// Row 4 is clicked on a view built straight from the adapter, so its own click listener
		// must start the details screen.
		list.getAdapter().getView(4, null, list).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(HLDMDedailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(sections.get(4).SectionName, ((ResponseGetRivers) details.getSerializableExtra("SectionName")).SectionName);

		view(R.id.main_aqi_liebiao).performClick();
		assertEquals(View.VISIBLE, mapView().getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.tuli).getVisibility());
	}

	@Test
	public void theSourceTabOpenedInListModeListsTheSourcesAndARowOpensItsDetails() throws Exception {
		List<ResponseGetZJKWaterSource> sources = sources();
		view(R.id.main_aqi_liebiao).performClick();
		// The list mode chosen on the river tab carries over to the source tab, whose list
		// switches to YYSYDAdapter once its reply settles.
		view(R.id.rb_wsc_yysyd).performClick();
		LocalServer.settle();

		ListView list = list();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(YYSYDAdapter.class, list.getAdapter().getClass());
		assertEquals(sources.size(), list.getAdapter().getCount());
		for (int i = 0; i < sources.size(); i++) {
			ResponseGetZJKWaterSource s = sources.get(i);
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(s.SYDName + " " + s.SYDType + " " + s.CityName + " " + s.SSHL, text(row, R.id.adp_syd_name) + " "
					+ text(row, R.id.adp_syd_lx) + " " + text(row, R.id.adp_syd_szdq) + " " + text(row, R.id.adp_syd_szhl));
		}
		list.getAdapter().getView(2, null, list).performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(SHJYinYongShuiHuanJingDedailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(sources.get(2).SYDName, ((ResponseGetZJKWaterSource) details.getSerializableExtra("shuiyuandi")).SYDName);
		assertEquals(View.INVISIBLE, view(R.id.tuli).getVisibility());

		view(R.id.main_aqi_liebiao).performClick();
		assertEquals(View.VISIBLE, mapView().getVisibility());
		// On the source tab the legend stays INVISIBLE even after returning to the map.
		assertEquals(View.INVISIBLE, view(R.id.tuli).getVisibility());
	}

	@Test
	public void theLayerDialogSetsTheChosenMapTypeAndKeepsTheView() {
		// The zoom and centre are set before the dialog opens so the loop can show that no choice
		// moves the view.
		mapView().getController().setZoom(11);
		GeoPoint centre = mapView().getMapCenter();
		// Indexed by dialog position: position 0 gives saved type 1, position 1 type 2 and
		// position 2 type 3.
		int[] types = { 2, 3, 1 };
		int checked = 0;
		// Choices run 1, 2, 0, and each dialog must open with the previous choice checked,
		// starting from position 0.
		for (int choice : new int[] { 1, 2, 0 }) {
			view(R.id.btn_tuceng).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(checked, dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice);

			Bundle state = new Bundle();
			// The map type is read back from the MapView's saved state, under the key
			// "tianditu.mapview.type".
			mapView().onSaveInstanceState(state);
			assertEquals(types[choice], state.getInt("tianditu.mapview.type"));
			assertEquals(11, mapView().getZoomLevel());
			assertEquals(centre.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
			assertEquals(centre.getLongitudeE6(), mapView().getMapCenter().getLongitudeE6());
			assertFalse(dialog.isShowing());
			checked = choice;
		}
	}

	@Test
	public void theLocateButtonRecentresTheMapOnTheNextFixOnly() {
		GeoPoint start = mapView().getMapCenter();
		// A fix before the locate button is pressed must leave the map centre alone.
		fix(40.9, 115.1);
		assertEquals(start.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());

		view(R.id.btnPosition).performClick();
		fix(41.2, 115.4);
		// The fix right after the press recentres the map: 41.2 and 115.4 become 41200000 and
		// 115400000 in microdegrees.
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
		assertEquals(115400000, mapView().getMapCenter().getLongitudeE6());

		// A later fix is ignored; only the first fix after each press moves the map.
		fix(41.5, 115.7);
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
	}

	private static List<ResponseGetRivers> sections() throws Exception {
		// Fetches the GetRivers reply through LocalServer.reply, casts its obj to a SoapObject and
		// parses it, giving the same data the fragment received so that tests can compare against
		// it.
		return ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetRivers(h, 1, new RequestGetRivers())).obj,
				ResponseGetRivers.class);
	}

	private static List<ResponseGetZJKWaterSource> sources() throws Exception {
		return ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetZJKWaterSource(h, 1, new RequestGetZJKWaterSource())).obj,
				ResponseGetZJKWaterSource.class);
	}

	/**
	 * Builds a TencentLocation that reports only the given coordinates and posts it on the default
	 * EventBus, the same path the fragment's location handling listens on.
	 */
	private void fix(final double lat, final double lon) {
		TencentLocation location = new TencentLocation() {
			@Override
			public double getLatitude() {
				return lat;
			}

			@Override
			public double getLongitude() {
				return lon;
			}
		};
		EventBus.getDefault().post(new LocationEvent(location, 0, "", point(String.valueOf(lat), String.valueOf(lon))));
	}

	/**
	 * Identifies a marker's drawable by rendering each candidate in BACKGROUNDS at the marker's
	 * size and comparing only pixel column 1, so anything drawn elsewhere on the marker does not
	 * affect the match. Returns the single matching resource, 0 if more than one matches and -1 if
	 * none does, so an ambiguous or unknown marker fails the equality checks.
	 */
	private int background(OverlayItem item) {
		Bitmap marker = ((BitmapDrawable) item.getMarker(0)).getBitmap();
		int found = -1;
		for (int res : BACKGROUNDS) {
			Bitmap level = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
			Drawable d = main.getResources().getDrawable(res).mutate();
			d.setBounds(0, 0, marker.getWidth(), marker.getHeight());
			d.draw(new Canvas(level));
			boolean same = true;
			for (int y = 0; y < marker.getHeight(); y++) {
				same &= level.getPixel(1, y) == marker.getPixel(1, y);
			}
			if (same) {
				// A second match turns found into 0, and it stays 0 for any further matches.
				found = found == -1 ? res : 0;
			}
		}
		return found;
	}

	private static GeoPoint point(String lat, String lon) {
		// The cast truncates toward zero, so the result can sit up to one microdegree below the
		// parsed value.
		return new GeoPoint((int) (Double.parseDouble(lat) * 1E6), (int) (Double.parseDouble(lon) * 1E6));
	}

	private View view(int id) {
		return water.getView().findViewById(id);
	}

	private MapView mapView() {
		return (MapView) view(R.id.bmapsView);
	}

	private ListView list() {
		return (ListView) view(R.id.activity_city_water_listview);
	}

	/**
	 * Returns the first ItemizedOverlay on the map, which the tests treat as the only marker
	 * layer; fails when none is present.
	 */
	private ItemizedOverlay<?> markers() {
		for (Overlay overlay : mapView().getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				return (ItemizedOverlay<?>) overlay;
			}
		}
		throw new AssertionError("no markers");
	}

	/**
	 * Collects every DrivingOverlay in the map's overlay order; an empty list means no lines.
	 */
	private List<DrivingOverlay> lines() {
		List<DrivingOverlay> lines = new ArrayList<DrivingOverlay>();
		for (Overlay overlay : mapView().getOverlays()) {
			if (overlay instanceof DrivingOverlay) {
				lines.add((DrivingOverlay) overlay);
			}
		}
		return lines;
	}

	/**
	 * The bubble is whichever MapView child is VISIBLE; the test fails when none is, or when two
	 * are at once.
	 */
	private View bubble() {
		View shown = null;
		for (int i = 0; i < mapView().getChildCount(); i++) {
			if (mapView().getChildAt(i).getVisibility() == View.VISIBLE) {
				assertNull("two bubbles shown", shown);
				shown = mapView().getChildAt(i);
			}
		}
		assertTrue("no bubble shown", shown != null);
		return shown;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
