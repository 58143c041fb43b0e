/*
 * Drives the pollution-source tab of the main activity under Robolectric and checks what
 * WRYFragment shows against enterprise data fetched directly from the local test server. Each test
 * starts the server, opens MainActivityNew, switches to the tab and keeps the fragment's root view
 * in page; the helpers then find the map, the marker overlay, the list and the popup inside that
 * view. Expected values always come from rows and enterprises, which call the web method
 * themselves and parse the reply with the app's own table parser, so the assertions follow
 * whatever data the server holds. Detail activities started from the fragment are built by hand
 * and tracked so teardown can destroy them before the main activity.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.MapTouch;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.MainActivityNew;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.wry.activity.WRYQiYeXiangQingActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MylocationOverlay;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.OverlayItem;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WRYFragmentTest {

	/**
	 * Radio button per enterprise type; the array index is both the type number rows sends to the
	 * server and the index into MARKS.
	 */
	private static final int[] TYPES = { R.id.activity_main_radio_l, R.id.activity_main_radio_c, R.id.activity_main_radio_r };
	/** Per type: the exceeded and the within-standard marker. */
	private static final int[][] MARKS = { { R.drawable.overlay_wushui_hong, R.drawable.overlay_wushui_lv },
			{ R.drawable.overlay_feishui_hong, R.drawable.overlay_feishui_lv }, { R.drawable.overlay_feiqi_hong, R.drawable.overlay_feiqi_lv } };
	/**
	 * Every marker drawable, including the third variant of each type that MARKS never expects, so
	 * mark can tell a wrong variant from no match.
	 */
	private static final int[] ALL_MARKS = { R.drawable.overlay_wushui_hong, R.drawable.overlay_wushui_lv, R.drawable.overlay_wushui_hui,
			R.drawable.overlay_feishui_hong, R.drawable.overlay_feishui_lv, R.drawable.overlay_feishui_hui, R.drawable.overlay_feiqi_hong,
			R.drawable.overlay_feiqi_lv, R.drawable.overlay_feiqi_hui };

	private ActivityController<MainActivityNew> controller;
	/**
	 * Detail activities built by details; close destroys each of them before the main activity.
	 */
	private final List<ActivityController<WRYQiYeXiangQingActivity>> opened = new ArrayList<ActivityController<WRYQiYeXiangQingActivity>>();
	private MainActivityNew main;
	private View page;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		main = controller.get();
		// Each step that can start server work is followed by LocalServer.settle before any view
		// is read.
		LocalServer.settle();
		main.findViewById(R.id.main_radio_3).performClick();
		LocalServer.settle();
		// The tab click must already have attached the fragment, otherwise wry throws.
		page = wry().getView();
	}

	@After
	public void close() {
		for (ActivityController<WRYQiYeXiangQingActivity> c : opened) {
			c.destroy();
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void eachTypeShowsItsEnterprisesColouredByExceedanceAndCountsThem() throws Exception {
		for (int t = 0; t < TYPES.length; t++) {
			choose(t);
			List<ResponseGetZJKEnterprise> expected = enterprises(t);
			// The server returns one row per enterprise and pollutant, so the raw rows must
			// outnumber the distinct enterprises; this holds only while each type has at least one
			// enterprise with several rows.
			assertTrue(rows(t).size() > expected.size());
			// One marker per enterprise, in the same order as enterprises, which keeps each
			// enterprise's first row.
			WRYFragment.WSCOverlayMain markers = markers();
			assertEquals(expected.size(), markers.size());
			int exceeded = 0;
			for (int i = 0; i < expected.size(); i++) {
				ResponseGetZJKEnterprise e = expected.get(i);
				OverlayItem item = markers.getItem(i);
				assertEquals(e.PSCode, item.getTitle());
				assertEquals(e.QiYeName, item.getSnippet());
				// Coordinates are compared in millionths of a degree, truncated by the int cast; a
				// Lat of "40.5" expects 40500000.
				assertEquals(e.QiYeName, (int) (Double.parseDouble(e.Lat) * 1E6), item.getPoint().getLatitudeE6());
				assertEquals(e.QiYeName, (int) (Double.parseDouble(e.Long) * 1E6), item.getPoint().getLongitudeE6());
				// A flag of "0" picks index 1, the within-standard marker; any other value, null
				// included, expects index 0, the exceeded marker. mark returns 0 when no single
				// drawable matches, which can never equal a real resource id.
				assertEquals(e.QiYeName + " " + e.IsChaoBiao, MARKS[t]["0".equals(e.IsChaoBiao) ? 1 : 0], mark(item));
				// Only "1" counts as exceeded, so the summary count and the marker colour test the
				// flag differently.
				exceeded += "1".equals(e.IsChaoBiao) ? 1 : 0;
			}
			// The summary line is compared trimmed, built from the enterprise count and the
			// exceeded count of the loop.
			assertEquals("共有企业" + expected.size() + "家，其中" + exceeded + "家超标。", text(page, R.id.gongyou).trim());
			assertEquals(View.GONE, page.findViewById(R.id.nodata).getVisibility());
			// A DrivingOverlay must be on the map for every type.
			assertTrue(mapView().getOverlays().stream().anyMatch(o -> o instanceof DrivingOverlay));
		}
	}

	@Test
	public void theListGivesEachEnterprisesStatusAndTimeAndARowOpensItsDetails() throws Exception {
		choose(1);
		List<ResponseGetZJKEnterprise> expected = enterprises(1);
		// The list button toggles between map and list; the second click at the end of the test
		// switches back.
		page.findViewById(R.id.liebiao).performClick();
		LocalServer.settle();
		assertEquals(View.GONE, page.findViewById(R.id.wsc_mapslayout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.wsc_listlayout).getVisibility());

		ListView list = list();
		// Every enterprise must have a laid-out child row, so the list must show all of them at
		// once.
		assertEquals(expected.size(), list.getChildCount());
		// Monitor times arrive with a T separator and seconds; a row shows only month, day, hour
		// and minute.
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat out = new SimpleDateFormat("MM-dd HH:mm");
		for (int i = 0; i < expected.size(); i++) {
			ResponseGetZJKEnterprise e = expected.get(i);
			View row = list.getChildAt(i);
			assertEquals(e.QiYeName, text(row, R.id.adp_qymc_tv));
			assertEquals("数据状态：" + ("1".equals(e.IsChaoBiao) ? "超标" : "达标"), text(row, R.id.adp_yjk_tv));
			assertEquals("数据时间：" + out.format(in.parse(e.MonitorTime)), text(row, R.id.adp_zryxl_tv));
		}

		int last = expected.size() - 1;
		// Clicks the last row, with position and id both equal to its index.
		list.performItemClick(list.getChildAt(last), last, last);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(WRYQiYeXiangQingActivity.class.getName(), started.intent.getComponent().getClassName());
		// The support library packs a fragment index into the upper 16 bits of a request code
		// started from a fragment; masking leaves the fragment's own code, which must be 0.
		assertEquals(0, started.requestCode & 0xffff);
		// The extra is a serialised copy, so it is compared field by field through describe rather
		// than by identity.
		assertEquals(describe(expected.get(last)), describe(started.intent.getSerializableExtra("responseGetZJKEnterprise")));

		page.findViewById(R.id.liebiao).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.wsc_mapslayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.wsc_listlayout).getVisibility());
	}

	@Test
	public void theLayerDialogSetsTheChosenMapTypeAndKeepsTheView() {
		// Centre and zoom are captured once; every map-type change must leave them exactly as they
		// were.
		GeoPoint centre = mapView().getMapCenter();
		int zoom = mapView().getZoomLevel();
		// Map type the MapView saves for each dialog position: position 0 gives 2, position 1
		// gives 3, position 2 gives 1.
		int[] types = { 2, 3, 1 };
		int checked = 0;
		// Choices run 1, 2, 0 so each reopening of the dialog must preselect the previous choice,
		// starting from position 0.
		for (int choice : new int[] { 1, 2, 0 }) {
			page.findViewById(R.id.btn_tuceng).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(checked, dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice);

			Bundle state = new Bundle();
			// The chosen type is read back through the MapView's saved state under its own key.
			mapView().onSaveInstanceState(state);
			assertEquals(types[choice], state.getInt("tianditu.mapview.type"));
			assertEquals(zoom, mapView().getZoomLevel());
			assertEquals(centre.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
			assertEquals(centre.getLongitudeE6(), mapView().getMapCenter().getLongitudeE6());
			checked = choice;
		}
	}

	@Test
	public void theLocateButtonRecentresTheMapOnTheNextFixOnly() {
		// A fix before the locate button is pressed adds the my-location overlay but leaves the
		// map on Commons.zhangjiakou.
		fix(40.9, 115.1);
		assertEquals(Commons.zhangjiakou.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
		assertTrue(mapView().getOverlays().stream().anyMatch(o -> o instanceof MylocationOverlay));

		// Pressing the button arms a single recentre: the next fix moves the map there, and the
		// one after it leaves the centre alone.
		page.findViewById(R.id.btnPosition).performClick();
		fix(41.2, 115.4);
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
		assertEquals(115400000, mapView().getMapCenter().getLongitudeE6());

		fix(41.5, 115.7);
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
	}

	@Test
	public void aMarkersPopupListsTheEnterprisesPollutantsAndOpensItsDetails() throws Exception {
		// Second enterprise of type 0; its popup should list every row that shares its name.
		ResponseGetZJKEnterprise e = enterprises(0).get(1);
		List<ResponseGetZJKEnterprise> pollutants = new ArrayList<ResponseGetZJKEnterprise>();
		for (ResponseGetZJKEnterprise r : rows(0)) {
			if (r.QiYeName.equals(e.QiYeName)) {
				pollutants.add(r);
			}
		}
		// A tap at the enterprise's own point opens its popup.
		MapTouch.tap(mapView(), point(e));
		assertEquals(View.VISIBLE, popup().getVisibility());
		assertEquals(e.QiYeName, text(popup(), R.id.name));
		// The popup time is the monitor time with the T replaced by a space.
		assertEquals(e.MonitorTime.replace("T", " "), text(popup(), R.id.time));
		assertEquals("单位：mg/L", text(popup(), R.id.danwei));

		ListView rows = (ListView) popup().findViewById(R.id.listview_adapter);
		assertEquals(pollutants.size(), rows.getChildCount());
		for (int i = 0; i < pollutants.size(); i++) {
			ResponseGetZJKEnterprise p = pollutants.get(i);
			View row = rows.getChildAt(i);
			// One pollutant name is shortened to COD in the popup; every other name appears as
			// sent.
			assertEquals("化学需氧量(COD)".equals(p.PollutantName) ? "COD" : p.PollutantName, text(row, R.id.pollutantName_popview_adapter));
			TextView value = (TextView) row.findViewById(R.id.avgStrength_popview_adapter);
			// Values are shown rounded half-up to two decimals, e.g. 12.345 becomes 12.35.
			assertEquals(new BigDecimal(p.AvgStrength).setScale(2, RoundingMode.HALF_UP).toPlainString(), value.getText().toString());
			// The colour is red only when the average strictly exceeds the standard; equal values
			// stay black.
			assertEquals(p.AvgStrength + " / " + p.StandardValue,
					Double.parseDouble(p.AvgStrength) > Double.parseDouble(p.StandardValue) ? Color.RED : Color.BLACK, value.getCurrentTextColor());
			assertEquals(p.StandardValue, text(row, R.id.standardValue_popview_adapter));
		}

		// The details control opens the detail activity and must hide the popup; popup returns
		// this control's parent.
		popup().findViewById(R.id.item_map_xiangqing).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(WRYQiYeXiangQingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(describe(e), describe(started.intent.getSerializableExtra("responseGetZJKEnterprise")));
		assertEquals(View.GONE, popup().getVisibility());
	}

	@Test
	public void aGasPopupIsInMgM3AndClosesByItsButtonTheBareMapOrAnotherType() throws Exception {
		choose(2);
		ResponseGetZJKEnterprise e = enterprises(2).get(0);
		MapTouch.tap(mapView(), point(e));
		assertEquals(e.QiYeName, text(popup(), R.id.name));
		// Type 2 enterprises show the per cubic metre unit instead of per litre.
		assertEquals("单位：mg/m3", text(popup(), R.id.danwei));
		popup().findViewById(R.id.cancle).performClick();
		assertEquals(View.GONE, popup().getVisibility());

		MapTouch.tap(mapView(), point(e));
		assertEquals(View.VISIBLE, popup().getVisibility());
		// Touching 80 pixels below the marker hits bare map, which must close the popup.
		Point p = mapView().getProjection().toPixels(point(e), null);
		MapTouch.touch(mapView(), p.x, p.y + 80);
		assertEquals(View.GONE, popup().getVisibility());

		MapTouch.tap(mapView(), point(e));
		assertEquals(View.VISIBLE, popup().getVisibility());
		// Switching type must also close an open popup.
		choose(0);
		assertEquals(View.GONE, popup().getVisibility());
	}

	@Test
	public void theDetailsMapButtonBringsBackTheMapCentredOnTheEnterpriseAndBackChangesNothing() throws Exception {
		ResponseGetZJKEnterprise e = enterprises(0).get(2);
		page.findViewById(R.id.liebiao).performClick();
		LocalServer.settle();
		// The third row of type 0 in list mode, the same enterprise as enterprises(0).get(2).
		list().performItemClick(list().getChildAt(2), 2, 2);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

		WRYQiYeXiangQingActivity details = details(started);
		// The back button must finish the details with a result that leaves the list showing and
		// the zoom at 8.
		details.findViewById(R.id.fanhui).performClick();
		assertTrue(details.isFinishing());
		// The result is delivered to the main activity by hand, using the details' own result code
		// and intent.
		shadowOf(main).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals(View.VISIBLE, page.findViewById(R.id.wsc_listlayout).getVisibility());
		assertEquals(8, mapView().getZoomLevel());

		list().performItemClick(list().getChildAt(2), 2, 2);
		started = shadowOf(main).getNextStartedActivityForResult();
		details = details(started);
		// The map button must finish with a result intent that switches back to the map, zooms to
		// 13 and centres on the enterprise.
		details.findViewById(R.id.gis_position).performClick();
		assertTrue(details.isFinishing());
		assertNotNull(shadowOf(details).getResultIntent());
		shadowOf(main).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals(View.VISIBLE, page.findViewById(R.id.wsc_mapslayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.wsc_listlayout).getVisibility());
		assertEquals(13, mapView().getZoomLevel());
		assertEquals(point(e).getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
		assertEquals(point(e).getLongitudeE6(), mapView().getMapCenter().getLongitudeE6());
	}

	/**
	 * Asks the local server for one type's rows through the app's web method and parser, outside
	 * the UI; the reply's obj is the SOAP object to parse.
	 */
	private static List<ResponseGetZJKEnterprise> rows(int type) throws Exception {
		final RequestGetZJKEnterprise request = new RequestGetZJKEnterprise();
		request.type = String.valueOf(type);
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.WRYJK.GetZJKEnterprise(h, 1, request)).obj,
				ResponseGetZJKEnterprise.class);
	}

	/** The first row of each enterprise, in the server's order. */
	private static List<ResponseGetZJKEnterprise> enterprises(int type) throws Exception {
		// Keyed by name with putIfAbsent, so later rows of the same enterprise are dropped and
		// insertion order follows the server.
		Map<String, ResponseGetZJKEnterprise> first = new LinkedHashMap<String, ResponseGetZJKEnterprise>();
		for (ResponseGetZJKEnterprise r : rows(type)) {
			first.putIfAbsent(r.QiYeName, r);
		}
		return new ArrayList<ResponseGetZJKEnterprise>(first.values());
	}

	/**
	 * Joins name=value for every public field, so two entities compare by content even when the
	 * class has no equals.
	 */
	private static String describe(Object o) throws IllegalAccessException {
		StringBuilder s = new StringBuilder();
		for (Field f : o.getClass().getFields()) {
			s.append(f.getName()).append('=').append(f.get(o)).append(';');
		}
		return s.toString();
	}

	/**
	 * Builds the detail activity from the intent the fragment started, as the platform would, and
	 * waits for its loads.
	 */
	private WRYQiYeXiangQingActivity details(IntentForResult started) throws InterruptedException {
		ActivityController<WRYQiYeXiangQingActivity> c = Robolectric.buildActivity(WRYQiYeXiangQingActivity.class, started.intent).setup();
		opened.add(c);
		LocalServer.settle();
		return c.get();
	}

	/** The one marker drawable that, drawn at the marker's size, gives the marker; 0 if none or several do. */
	private int mark(OverlayItem item) {
		// Takes the marker's first state as a bitmap, which requires the overlay item to hold a
		// BitmapDrawable.
		Bitmap marker = ((BitmapDrawable) item.getMarker(0)).getBitmap();
		int found = 0;
		for (int id : ALL_MARKS) {
			Bitmap drawn = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
			// mutate keeps the bounds change from touching the drawable state shared through
			// resources.
			Drawable d = main.getResources().getDrawable(id).mutate();
			d.setBounds(0, 0, marker.getWidth(), marker.getHeight());
			d.draw(new Canvas(drawn));
			if (drawn.sameAs(marker)) {
				// A second match sets -1, a value no resource id takes, so several matches end as
				// 0 like none.
				found = found == 0 ? id : -1;
			}
		}
		return Math.max(found, 0);
	}

	private void choose(int type) throws InterruptedException {
		page.findViewById(TYPES[type]).performClick();
		LocalServer.settle();
	}

	/**
	 * Fakes a location fix by posting a LocationEvent on the default EventBus; the anonymous
	 * TencentLocation answers only latitude and longitude, and the point is truncated to
	 * millionths of a degree.
	 */
	private void fix(double lat, double lon) {
		TencentLocation location = new TencentLocation() {
			public double getLatitude() {
				return lat;
			}

			public double getLongitude() {
				return lon;
			}
		};
		EventBus.getDefault().post(new LocationEvent(location, 0, "ok", new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6))));
	}

	private static GeoPoint point(ResponseGetZJKEnterprise e) {
		return new GeoPoint((int) (Double.parseDouble(e.Lat) * 1E6), (int) (Double.parseDouble(e.Long) * 1E6));
	}

	/**
	 * Finds the fragment by type among those the support manager holds and fails the test if the
	 * tab click did not add it.
	 */
	private WRYFragment wry() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof WRYFragment) {
				return (WRYFragment) f;
			}
		}
		throw new AssertionError("no WRYFragment");
	}

	private MapView mapView() {
		return (MapView) page.findViewById(R.id.wsc_mapsView);
	}

	/**
	 * First overlay of the fragment's marker type; the test fails if the map has none.
	 */
	private WRYFragment.WSCOverlayMain markers() {
		for (Overlay overlay : mapView().getOverlays()) {
			if (overlay instanceof WRYFragment.WSCOverlayMain) {
				return (WRYFragment.WSCOverlayMain) overlay;
			}
		}
		throw new AssertionError("no markers");
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.qylb_listview);
	}

	private View popup() {
		return (View) page.findViewById(R.id.item_map_xiangqing).getParent();
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}
}
