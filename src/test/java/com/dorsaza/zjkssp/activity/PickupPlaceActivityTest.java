/*
 * Robolectric test that opens the report form, opens the place picker from its place row, and
 * returns the picker's answer to the form. Geocoder is replaced by ShadowPlaces: a coordinate
 * lookup always answers 张家口市, and a name search finds places only for "大境门". open() first waits
 * for the form to show the city. It then builds the picker from the intent the form started and
 * keeps that intent in request. Each test hands the picker's result code and intent back to the
 * form against that request, then reads the form's place text.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickupPlaceActivityTest.ShadowPlaces.class)
public class PickupPlaceActivityTest {

	/**
	 * The device's geocoder: every point is in 张家口市, and a name finds the places listed for it.
	 * (Robolectric's ShadowGeocoder keeps its results per Geocoder, and the app makes a new one for
	 * each search.)
	 */
	@Implements(Geocoder.class)
	public static class ShadowPlaces {
		/**
		 * Holds every name passed to a search, in call order. It is static because the app gets a
		 * new shadow for each Geocoder, and open() clears it so one test's searches never show in
		 * another.
		 */
		static final List<String> asked = new ArrayList<String>();

		@Implementation
		protected static boolean isPresent() {
			// Every test reports a geocoder as present on the device.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// Any coordinates give one address whose locality is 张家口市; open() waits for this text
			// on the form and the picker.
			Address city = new Address(Locale.CHINA);
			city.setLocality("张家口市");
			List<Address> found = new ArrayList<Address>();
			found.add(city);
			return found;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			asked.add(name);
			List<Address> found = new ArrayList<Address>();
			// Only the exact name "大境门" finds anything; any other name gives the listener an empty
			// list.
			if (name.equals("大境门")) {
				for (String place : new String[] { "大境门", "大境门广场", "大境门长城" }) {
					Address address = new Address(Locale.CHINA);
					address.setFeatureName(place);
					found.add(address);
				}
			}
			// The list is cut to max and handed to the listener on the calling thread. For
			// example, max 2 gives "大境门" and "大境门广场".
			listener.onGeocode(found.subList(0, Math.min(max, found.size())));
		}
	}

	private SuiShouPaiJuBaoActivity form;
	private PickupPlaceActivity picker;
	private Intent request;

	@Before
	public void open() throws Exception {
		ShadowPlaces.asked.clear();
		form = Robolectric.buildActivity(SuiShouPaiJuBaoActivity.class).setup().get();
		// The form's place row must show the city before the picker opens, so the reverse lookup
		// has finished first.
		LocalServer.until(() -> place().equals("张家口市"));
		openPicker();
	}

	private void openPicker() throws InterruptedException {
		form.findViewById(R.id.tianjiaweizhi).performClick();
		// The form's intent is kept in request, because results are later delivered to the form
		// against it.
		request = shadowOf(form).getNextStartedActivity();
		assertEquals(PickupPlaceActivity.class.getName(), request.getComponent().getClassName());
		picker = Robolectric.buildActivity(PickupPlaceActivity.class, request).setup().get();
		// The picker counts as ready once its address box holds text.
		LocalServer.until(() -> address().length() > 0);
	}

	@Test
	public void aKeywordListsItsPlacesAndTheTappedOneGoesToTheForm() throws Exception {
		assertEquals("张家口市", address().getText().toString());

		address().setText("大境门");
		ListView list = (ListView) picker.findViewById(R.id.setAddress_list);
		// Typing into the box starts a search; the wait ends once the list adapter has rows.
		LocalServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

		assertEquals("大境门", ShadowPlaces.asked.get(ShadowPlaces.asked.size() - 1));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built from the adapter and its poi_name text is read, so the order must
			// match the shadow's list.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.poi_name)).getText().toString());
		}
		assertEquals(Arrays.asList("大境门", "大境门广场", "大境门长城"), names);

		// Position 1 is the second row, "大境门广场".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		assertTrue(picker.isFinishing());
		assertEquals(11, shadowOf(picker).getResultCode());
		assertEquals("大境门广场", shadowOf(picker).getResultIntent().getStringExtra("weizhi"));
		// The picker's code and intent are given to the form by hand, since the two activities are
		// built separately.
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("位置：大境门广场", place());
	}

	@Test
	public void confirmingReturnsTheTypedTextAndAnEmptyOneClearsThePlace() throws Exception {
		address().setText("清水河桥下");
		picker.findViewById(R.id.ib_ok).performClick();
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("位置：清水河桥下", place());

		// A second picker is opened from the same form; request and picker are replaced.
		openPicker();
		// The delete icon empties the box, so confirming sends empty text and the form shows ""
		// without the "位置：" prefix.
		picker.findViewById(R.id.img_address_delete).performClick();
		picker.findViewById(R.id.ib_ok).performClick();
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("", place());
	}

	private EditText address() {
		return (EditText) picker.findViewById(R.id.setaddress_editText);
	}

	private String place() {
		return ((TextView) form.findViewById(R.id.tianjiaweizhi)).getText().toString();
	}
}
