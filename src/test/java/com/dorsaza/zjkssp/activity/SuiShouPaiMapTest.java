/*
 * Robolectric tests of the share map screen, checked against share lists fetched directly from the
 * local server. Setup fakes a GPS fix, runs the LocalService the application asked to start, and
 * checks that the service picked up the fix, so the activity opens centred on a known point. Each
 * test opens the activity through open(). It then polls markers() until the share overlay appears,
 * and taps the last marker that lies on screen, which is the one drawn on top. Teardown destroys
 * the activity before the service and resets the static geopoint so the next test starts from
 * zero.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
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
import org.robolectric.android.controller.ServiceController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.serivce.LocalService;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareList2Request;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.ItemizedOverlay;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiMapTest {

	/**
	 * Built in setup and destroyed in teardown, so it is non-null whenever a test body runs.
	 */
	private ServiceController<LocalService> location;
	/**
	 * Stays null unless a test calls open(), which is why teardown checks it.
	 */
	private ActivityController<SuiShouPaiMap> opened;

	@Before
	public void locate() throws Exception {
		LocalServer.start();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.82);
		here.setLongitude(114.88);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The shadow makes getLastKnownLocation(GPS_PROVIDER) return this fix, which is where the
		// service gets its position.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Started-service intents are popped in order, and the loop discards any that are not
		// LocalService. If none matches, getNextStartedService gives null and getComponent()
		// throws, so setup errors instead of hanging.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!started.getComponent().getClassName().equals(LocalService.class.getName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// The service is built from the intent that was actually sent, so it sees the same extras,
		// and it is then created and started with flags 0 and start id 1.
		location = Robolectric.buildService(LocalService.class, started).create().startCommand(0, 1);
		// Runs the main-looper work the service queued, so the point is stored before the check
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		// GeoPoint takes micro-degrees: 40.82 × 1,000,000 = 40820000 and 114.88 × 1,000,000 =
		// 114880000. The points are compared by their strings.
		assertEquals(new GeoPoint(40820000, 114880000).toString(), LocalService.getMyGeoPoint().toString());
	}

	@After
	public void leave() {
		if (opened != null) {
			// The activity goes down first, while the service it may still use is alive.
			opened.pause().stop().destroy();
		}
		location.destroy();
		// getMyGeoPoint is static, so without this reset one test's location would be what the
		// next test starts from.
		LocalService.setMyGeoPoint(new GeoPoint(0, 0));
	}

	@Test
	public void browsingShowsTheSharesAroundMeAndATappedMarkerLeadsToItsDetails() throws Exception {
		// Same coordinates as the faked fix, so this is the list the activity should be showing
		// around the user.
		List<ShareListResponse> around = around(40.82, 114.88);
		SuiShouPaiMap map = open(new Intent(RuntimeEnvironment.getApplication(), SuiShouPaiMap.class));

		ItemizedOverlay<?> markers = markers(map);
		// A list comparison, so the markers must follow the server's order as well as its content.
		assertEquals(ids(around), titles(markers));

		MapView view = (MapView) map.findViewById(R.id.suishoupai_map);
		int top = tapTopmost(view, markers);

		// The test relies on the popup being the map view's first child.
		View popup = view.getChildAt(0);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(around.get(top).CreateName, text(popup, R.id.public_flat_adpter_nicheng));
		popup.performClick();
		Intent details = shadowOf(map).getNextStartedActivity();
		assertEquals(SuiSHouPaiJuBaoXiangQingActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the whole share as the parcelable extra "ShiTiLei". Its
		// ShareID must be that of the tapped marker.
		assertEquals(around.get(top).ShareID, ((ShareListResponse) details.getParcelableExtra("ShiTiLei")).ShareID);
	}

	@Test
	public void anOpenPopupStillLeadsToItsShareAfterADragSearch() throws Exception {
		SuiShouPaiMap map = open(new Intent(RuntimeEnvironment.getApplication(), SuiShouPaiMap.class));
		ItemizedOverlay<?> markers = markers(map);
		MapView view = (MapView) map.findViewById(R.id.suishoupai_map);
		int top = tapTopmost(view, markers);
		View popup = view.getChildAt(0);

		// Picks a drag row clear of the popup. If there is room below the popup it drags along 5
		// px above the bottom edge, otherwise along y = 5. For example, height 800 and popup
		// bottom 300 give y = 795.
		int y = popup.getBottom() + 10 < view.getHeight() ? view.getHeight() - 5 : 5;
		long now = SystemClock.uptimeMillis();
		// A left-to-right drag across the whole width, from x = 5 to width − 5, over 100 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, view.getWidth() - 5, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() - 5, y, 0));
		// The drag's new search swaps the overlay out. Continuing only once the old overlay is
		// gone means the popup is clicked after the new results arrive.
		LocalServer.until(() -> !view.getOverlays().contains(markers));
		popup.performClick();

		Intent details = shadowOf(map).getNextStartedActivity();
		// Marker titles are share ids, as the first test shows. So the popup must still open the
		// share of the marker it was opened from in the old overlay.
		assertEquals(markers.getItem(top).getTitle(), ((ShareListResponse) details.getParcelableExtra("ShiTiLei")).ShareID);
	}

	@Test
	public void oneShareOpenedFromAListIsTheOnlyMarker() throws Exception {
		ShareListResponse share = around(40.82, 114.88).get(0);
		// The "ShareListone" extra hands the activity a single share instead of letting it search.
		SuiShouPaiMap map = open(new Intent(RuntimeEnvironment.getApplication(), SuiShouPaiMap.class).putExtra("ShareListone", share));

		ItemizedOverlay<?> markers = markers(map);
		assertEquals(1, markers.size());
		assertEquals(share.ShareID, markers.getItem(0).getTitle());
		MapView view = (MapView) map.findViewById(R.id.suishoupai_map);
		// With one share, the map must be centred exactly on its marker.
		assertEquals(markers.getItem(0).getPoint().toString(), view.getMapCenter().toString());
	}

	private SuiShouPaiMap open(Intent intent) {
		// setup() drives the activity through create, start, resume and visible. The controller is
		// kept so teardown can take it back down.
		opened = Robolectric.buildActivity(SuiShouPaiMap.class, intent).setup();
		return opened.get();
	}

	/**
	 * Expected shares for page 1 within range "100" of the point, taken from the local server's
	 * reply Data list. The first test passes only if the activity's own request yields the same
	 * list.
	 */
	private static List<ShareListResponse> around(double lat, double lon) throws Exception {
		ShareList2Request request = new ShareList2Request();
		request.UserPhone = "-1";
		request.lat = String.valueOf(lat);
		request.lon = String.valueOf(lon);
		request.FanWei = "100";
		return ParseSoapDataTableResultInfo.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SuiShouPai.ShareList2(h, 1, request)).obj, ShareListResponse.class).Data;
	}

	/** The share markers, once the list and its avatars are in (the avatars load with no message to the main looper). */
	private static ItemizedOverlay<?> markers(SuiShouPaiMap map) throws InterruptedException {
		// Polls for up to 30 s, idling the main looper each pass and sleeping 10 ms so background
		// loading can progress. It fails with an AssertionError rather than returning null.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Overlay overlay : ((MapView) map.findViewById(R.id.suishoupai_map)).getOverlays()) {
				if (overlay instanceof SuiShouPaiMap.PublicFlatOverlayMain) {
					return (ItemizedOverlay<?>) overlay;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no markers on the map");
	}

	private static List<String> ids(List<ShareListResponse> shares) {
		List<String> ids = new ArrayList<String>();
		for (ShareListResponse share : shares) {
			ids.add(share.ShareID);
		}
		return ids;
	}

	private static List<String> titles(ItemizedOverlay<?> markers) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < markers.size(); i++) {
			titles.add(markers.getItem(i).getTitle());
		}
		return titles;
	}

	/** Draws the map and taps the topmost marker on the screen; returns its index. */
	private static int tapTopmost(MapView view, ItemizedOverlay<?> markers) {
		// Draws the map once into an off-screen bitmap the size of the view. The bitmap is only a
		// target and is never read.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		int top = topmostOnScreen(view, markers);
		// Passing null to toPixels makes the projection return a new Point.
		Point at = view.getProjection().toPixels(markers.getItem(top).getPoint(), null);
		tap(view, at.x, at.y);
		return top;
	}

	/** The last marker whose point is on the screen: drawn on top of the others there, it takes a tap first. */
	private static int topmostOnScreen(MapView view, ItemizedOverlay<?> markers) {
		// Scans from the last index down. For example, with five markers where 4 and 3 project off
		// screen and 2 is inside 0 ≤ x < width and 0 ≤ y < height, it returns 2.
		for (int i = markers.size() - 1; i >= 0; i--) {
			Point at = view.getProjection().toPixels(markers.getItem(i).getPoint(), null);
			if (at.x >= 0 && at.x < view.getWidth() && at.y >= 0 && at.y < view.getHeight()) {
				return i;
			}
		}
		throw new AssertionError("no marker on the screen");
	}

	private static void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same pixel, 50 ms apart, make a tap. Idling afterwards runs any
		// click work that was posted to the main looper.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View view, int id) {
		// Assumes the view is a TextView. A missing id makes findViewById give null and this
		// throws.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
