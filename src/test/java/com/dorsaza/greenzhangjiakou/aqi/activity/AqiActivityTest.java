/*
 * Tests the air-quality map screen against the local server with native graphics, so marker
 * bitmaps hold real pixels. open starts the server and the activity and settles until stations and
 * cities are in; close destroys it. stations and cities fetch the same data straight from the
 * server, and the assertions compare marker titles, snippets, positions and backgrounds with it.
 * Markers are read from the map's OverlayMain, stations first and then cities; map taps go through
 * MapTouch and location fixes through fix.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.MapTouch;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.AndroidWebService;
import com.dorsaza.greenzhangjiakou.aqi.web.FormatWebService;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.serivce.LocalService;
import com.dorsaza.greenzhangjiakou.tianditu.OverlayMain;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.OverlayItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AqiActivityTest {

	/**
	 * Spinner entries in order: index k is the k-th indicator.
	 */
	private static final String[] INDICATORS = { "AQI", "PM2.5", "PM10", "SO2", "NO2", "CO", "O3", "O3(8h)" };
	/**
	 * CITY_VALUES.get(k) reads the city field that goes with INDICATORS[k], so the two lists must
	 * keep the same order.
	 */
	private static final List<Function<GetAirStationDate, String>> CITY_VALUES = Arrays.asList(c -> c.Aqi, c -> c.PH2_5,
			c -> c.PM10, c -> c.SO2, c -> c.NO2, c -> c.CO, c -> c.O3, c -> c.O3_8);
	/**
	 * A quality name at index i expects background l(i+1): the second name gives l2, and a name
	 * not in the list gives l0 because indexOf returns -1.
	 */
	private static final List<String> QUALITIES = Arrays.asList("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染");
	/**
	 * Level drawables; an index into this array is what background returns.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.l0, R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4,
			R.drawable.l5, R.drawable.l6 };

	private ActivityController<AqiActivity> controller;
	private AqiActivity map;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		controller = Robolectric.buildActivity(AqiActivity.class).setup();
		map = controller.get();
		LocalServer.settle();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	@Test
	public void theMapShowsTheBoundaryAndAMarkerPerStationAndCityOnItsQualityColour() throws Exception {
		List<ResponseGetAllStation> stations = stations("AQI");
		List<GetAirStationDate> cities = cities();
		OverlayMain markers = markers();

		assertTrue(mapView().getOverlays().stream().anyMatch(o -> o instanceof DrivingOverlay));
		// The city service must return 15 cities.
		assertEquals(15, cities.size());
		// One marker per station and per city, no more.
		assertEquals(stations.size() + cities.size(), markers.size());
		for (int i = 0; i < stations.size(); i++) {
			ResponseGetAllStation s = stations.get(i);
			// A station snippet is the value, a newline and the level text.
			assertMarker(markers.getItem(i), s.StationName, s.APICondition + "\n等级：" + s.AirQuaLevel,
					Double.parseDouble(s.LAT), Double.parseDouble(s.LON), s.AirQuality);
		}
		for (int i = 0; i < cities.size(); i++) {
			GetAirStationDate c = cities.get(i);
			// City latitude comes from WeiDu and longitude from JingDu.
			assertMarker(markers.getItem(stations.size() + i), c.CityName, c.Aqi + "\n等级：" + c.KongQiQualityLevel,
					Double.parseDouble(c.WeiDu), Double.parseDouble(c.JingDu), c.QuailtyZhuangKuang);
		}
	}

	@Test
	public void eachIndicatorReloadsTheStationsWithItAndGivesTheCitiesTheirValueOfIt() throws Exception {
		List<GetAirStationDate> cities = cities();
		// k starts at 1 because AQI, index 0, is already selected on open.
		for (int k = 1; k < INDICATORS.length; k++) {
			choose(k);
			// Refetched per indicator, since the station values depend on it.
			List<ResponseGetAllStation> stations = stations(INDICATORS[k]);
			List<String> expected = new ArrayList<String>();
			for (ResponseGetAllStation s : stations) {
				expected.add(s.StationName + " " + s.APICondition);
			}
			for (GetAirStationDate c : cities) {
				expected.add(c.CityName + " " + CITY_VALUES.get(k).apply(c));
			}
			assertEquals(INDICATORS[k], expected, markerTexts());
		}
		// After the loop the last indicator, O3(8h), is still selected.
		ResponseGetAllStation last = stations(INDICATORS[INDICATORS.length - 1]).get(0);
		MapTouch.tap(mapView(), point(Double.parseDouble(last.LAT), Double.parseDouble(last.LON)));
		// The popup's value line is prefixed by the selected indicator, not by AQI.
		assertEquals("O3(8h) ：" + last.APICondition, text(R.id.tv_aqi));
	}

	@Test
	public void theLayerDialogSetsTheChosenMapTypeAndKeepsTheView() {
		GeoPoint centre = mapView().getMapCenter();
		int zoom = mapView().getZoomLevel();
		// types[c] is the saved map type expected after choosing list item c.
		int[] types = { 2, 3, 1 };
		int checked = 0;
		// Choosing 2, 1, 0 makes each dialog open with the previous choice checked, starting from
		// 0; the saved types run 1, 3, 2.
		for (int choice : new int[] { 2, 1, 0 }) {
			map.findViewById(R.id.btn_tuceng).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(checked, dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice);

			Bundle state = new Bundle();
			// The map type is read back from saved instance state, under the key used below.
			controller.saveInstanceState(state);
			assertEquals(types[choice], state.getInt("tianditu.mapview.type"));
			// A chosen layer must not move or zoom the map.
			assertEquals(zoom, mapView().getZoomLevel());
			assertEquals(centre.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());
			assertEquals(centre.getLongitudeE6(), mapView().getMapCenter().getLongitudeE6());
			checked = choice;
		}
	}

	@Test
	public void tappingAStationShowsItsPopupAndThePopupOpensItsDetails() throws Exception {
		// The fifth station in the server's list.
		ResponseGetAllStation station = stations("AQI").get(4);
		MapTouch.tap(mapView(), point(Double.parseDouble(station.LAT), Double.parseDouble(station.LON)));

		assertEquals(View.VISIBLE, popup().getVisibility());
		// The site label is split into a prefix view and a name view, joined here.
		assertEquals("站点：" + station.StationName, text(R.id.tv_site1) + text(R.id.tv_site));
		assertEquals("AQI ：" + station.APICondition, text(R.id.tv_aqi));
		assertEquals("等级：" + station.AirQuality, text(R.id.tv_level));

		popup().performClick();
		Intent details = shadowOf(map).getNextStartedActivity();
		assertEquals(ZhanDianXiangQingActivity2.class.getName(), details.getComponent().getClassName());
		ResponseGetAllStation sent = (ResponseGetAllStation) details.getSerializableExtra("data");
		// Compares the fields that matter rather than object identity.
		assertEquals(station.StationName + " " + station.APICondition + " " + station.AirQuality + " " + station.DateTime,
				sent.StationName + " " + sent.APICondition + " " + sent.AirQuality + " " + sent.DateTime);
		// Opening the details hides the popup.
		assertEquals(View.GONE, popup().getVisibility());
	}

	@Test
	public void aCityPopupOpensNothingAndTappingTheBareMapHidesIt() throws Exception {
		// Finds the city by name rather than by position in the list.
		GetAirStationDate beijing = cities().stream().filter(c -> c.CityName.equals("北京")).findFirst().get();
		MapTouch.tap(mapView(), Commons.beijing);
		assertEquals("城市：北京", text(R.id.tv_site1) + text(R.id.tv_site));
		assertEquals("AQI ：" + beijing.Aqi, text(R.id.tv_aqi));

		popup().performClick();
		// A city popup starts no screen and stays open when clicked.
		assertNull(shadowOf(map).getNextStartedActivity());
		assertEquals(View.VISIBLE, popup().getVisibility());

		Point p = mapView().getProjection().toPixels(Commons.beijing, null);
		// 80 pixels below the point, at the zoom the tap set, is bare map, and a touch there hides
		// the popup.
		MapTouch.touch(mapView(), p.x, p.y + 80);
		assertEquals(View.GONE, popup().getVisibility());
	}

	@Test
	public void theLocateButtonRecentresTheMapOnTheNextFixOnly() throws Exception {
		// A first fix before the service runs, so it has a location when started.
		fix(40.9, 115.1);
		Robolectric.buildService(LocalService.class).create().startCommand(0, 1);
		LocalServer.settle();
		assertEquals(40900000, LocalService.getMyGeoPoint().getLatitudeE6());
		// The first fix updates the service's point but leaves the map centred on
		// Commons.zhangjiakou.
		assertEquals(Commons.zhangjiakou.getLatitudeE6(), mapView().getMapCenter().getLatitudeE6());

		// The locate button makes only the next fix recentre the map: 41.2 becomes 41200000 in
		// millionths.
		map.findViewById(R.id.btnPosition).performClick();
		fix(41.2, 115.4);
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
		assertEquals(115400000, mapView().getMapCenter().getLongitudeE6());

		// A later fix moves only the service's point; the map stays at 41.2.
		fix(41.5, 115.7);
		assertEquals(41500000, LocalService.getMyGeoPoint().getLatitudeE6());
		assertEquals(41200000, mapView().getMapCenter().getLatitudeE6());
	}

	@Test
	public void aStationPassedInIsZoomedOnceTheMarkersAreIn() throws Exception {
		ResponseGetAllStation station = stations("AQI").get(2);
		// The activity from open is replaced by one started with the station in its gp extra.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(AqiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AqiActivity.class).putExtra("gp", station)).setup();
		map = controller.get();
		LocalServer.settle();

		// Zoom 14 and the station's centre are checked after settling; the centre is the
		// coordinates times 1E6 truncated, so a LAT of 40.5 gives 40500000.
		assertEquals(14, mapView().getZoomLevel());
		assertEquals((int) (Double.parseDouble(station.LAT) * 1E6), mapView().getMapCenter().getLatitudeE6());
		assertEquals((int) (Double.parseDouble(station.LON) * 1E6), mapView().getMapCenter().getLongitudeE6());
	}

	private static List<ResponseGetAllStation> stations(String indicator) throws Exception {
		final RequestGetAllStation request = new RequestGetAllStation();
		// Fixed request values, passed through as they stand.
		request.districtID = "1307";
		request.poll_name = indicator;
		request.api_standard = "0@500";
		return ParseSoapDataTable.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 1, request)).obj,
				ResponseGetAllStation.class);
	}

	private static List<GetAirStationDate> cities() {
		// Fetched from the air-station server named in Commons, then formatted into one object per
		// city.
		return FormatWebService.FormatAirStationDate(
				AndroidWebService.GetWebServiceData("http://tempuri.org/", "CityInfoIndex", Commons.airstationServer, null));
	}

	private void assertMarker(OverlayItem item, String title, String snippet, double lat, double lon, String quality) {
		assertEquals(title, item.getTitle());
		assertEquals(title, snippet, item.getSnippet());
		// A 1E-5 degree tolerance covers the truncation to whole millionths in GeoPoint.
		assertEquals(title, lat, item.getPoint().getLatitudeE6() / 1E6, 1E-5);
		assertEquals(title, lon, item.getPoint().getLongitudeE6() / 1E6, 1E-5);
		// Compares the background found by pixels with the one the quality name implies.
		assertEquals(title, QUALITIES.indexOf(quality) + 1, background(item));
	}

	/** The one level drawable l0..l6 that, drawn at the marker's size, gives the marker's left edge; -1 if none or several do. */
	private int background(OverlayItem item) {
		// Marker state 0 is taken as its plain bitmap.
		Bitmap marker = ((BitmapDrawable) item.getMarker(0)).getBitmap();
		int found = -1;
		for (int k = 0; k < BACKGROUNDS.length; k++) {
			Bitmap level = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
			// mutate gives a drawable whose bounds can be set without changing a shared cached
			// one.
			Drawable d = map.getResources().getDrawable(BACKGROUNDS[k]).mutate();
			d.setBounds(0, 0, marker.getWidth(), marker.getHeight());
			d.draw(new Canvas(level));
			boolean same = true;
			for (int y = 0; y < marker.getHeight(); y++) {
				// Only the column at x = 1, the marker's left edge, is compared.
				same &= level.getPixel(1, y) == marker.getPixel(1, y);
			}
			if (same) {
				// The first match stores k and a second sets -1: with l2 alone matching the result
				// is 2, with l2 and l5 both matching it is -1.
				found = found == -1 ? k : -1;
			}
		}
		return found;
	}

	private List<String> markerTexts() {
		List<String> texts = new ArrayList<String>();
		OverlayMain markers = markers();
		for (int i = 0; i < markers.size(); i++) {
			// Title and the snippet's first line, which holds the indicator value.
			texts.add(markers.getItem(i).getTitle() + " " + markers.getItem(i).getSnippet().split("\n")[0]);
		}
		return texts;
	}

	private void choose(int indicator) throws InterruptedException {
		((Spinner) map.findViewById(R.id.spinner)).setSelection(indicator, false);
		LocalServer.settle();
	}

	private void fix(double lat, double lon) throws InterruptedException {
		// Permissions are granted on every fix so the location manager delivers it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// Advancing the clock 10 s before stamping the fix makes each fix newer than the last.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(location);
		LocalServer.settle();
	}

	private static GeoPoint point(double lat, double lon) {
		// Truncates to whole millionths, e.g. 40.9 becomes 40900000.
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
	}

	private MapView mapView() {
		return (MapView) map.findViewById(R.id.bmapsView);
	}

	private OverlayMain markers() {
		for (Overlay overlay : mapView().getOverlays()) {
			if (overlay instanceof OverlayMain) {
				return (OverlayMain) overlay;
			}
		}
		// Fails the test when no marker overlay is on the map.
		throw new AssertionError("no markers");
	}

	private View popup() {
		// The popup is the grandparent of the site-name view.
		return (View) map.findViewById(R.id.tv_site).getParent().getParent();
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}
}
