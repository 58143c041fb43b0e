/*
 * Robolectric tests for the swipeable station detail screen. It is opened with the whole district
 * station list and a start index, then checked for one page per station and the matching dot
 * indicator. Each check finds the page fragment by the tag the pager assigns. It compares the
 * page's text views with that station's fields and confirms only the current page's dot uses the
 * lit drawable.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.drawable.Drawable.ConstantState;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;

@RunWith(RobolectricTestRunner.class)
public class ZhanDianXiangQingActivityTest {

	/**
	 * The tests need at least INDEX + 2 stations, since they also move to the next page.
	 */
	private static final int INDEX = 3;

	private ArrayList<ResponseGetAllStation> stations;
	private ZhanDianXiangQingActivity pager;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		final RequestGetAllStation request = new RequestGetAllStation();
		request.districtID = "1307";
		request.poll_name = "AQI";
		request.api_standard = "0@500";
		stations = new ArrayList<ResponseGetAllStation>(ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 1, request)).obj, ResponseGetAllStation.class));
		// The full list goes in as "data" and the start page as "index". The stations field keeps
		// the same list so expected values line up by position.
		pager = Robolectric.buildActivity(ZhanDianXiangQingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZhanDianXiangQingActivity.class).putExtra("data", stations)
						.putExtra("index", INDEX)).setup().get();
		LocalServer.settle();
	}

	@Test
	public void opensOnTheChosenStationWithAPagePerStationAndItsDotLit() {
		assertEquals(stations.size(), viewPager().getAdapter().getCount());
		assertEquals(INDEX, viewPager().getCurrentItem());
		assertShown(INDEX);
	}

	@Test
	public void theLitDotFollowsThePage() throws Exception {
		viewPager().setCurrentItem(INDEX + 1);
		LocalServer.settle();
		assertShown(INDEX + 1);

		viewPager().setCurrentItem(0);
		LocalServer.settle();
		assertShown(0);
	}

	private void assertShown(int index) {
		// This is the tag FragmentPagerAdapter gives the fragment at a position. It relies on the
		// page having been created, which holds for the current page.
		View page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
		ResponseGetAllStation station = stations.get(index);
		// The three fields are joined into one string so a single assertion reports every mismatch
		// at once.
		assertEquals(station.StationName + " " + station.APICondition + " " + station.AirQuality,
				text(page, R.id.tv_current_address_2) + " " + text(page, R.id.tv_air_intdex_count_2) + " " + text(page, R.id.tv_pollution_status_2));

		ViewGroup dots = (ViewGroup) pager.findViewById(R.id.view_group);
		List<String> expected = new ArrayList<String>();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < dots.getChildCount(); i++) {
			expected.add(i == index ? "on" : "off");
			shown.add(dot(dots.getChildAt(i)));
		}
		// One dot per station is required, not just as many dots as the loop happened to check.
		assertEquals(stations.size(), dots.getChildCount());
		assertEquals(expected, shown);
	}

	private String dot(View dot) {
		ConstantState state = dot.getBackground().getConstantState();
		// Dots are identified by sharing a ConstantState with the on or off resource. Anything
		// else reads as "?", so an unexpected background shows up in the failed list.
		return state == pager.getResources().getDrawable(R.drawable.wel_on).getConstantState() ? "on"
				: state == pager.getResources().getDrawable(R.drawable.wel_off).getConstantState() ? "off" : "?";
	}

	private ViewPager viewPager() {
		return (ViewPager) pager.findViewById(R.id.viewPager);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
