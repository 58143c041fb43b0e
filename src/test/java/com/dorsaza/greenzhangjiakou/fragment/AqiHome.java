/*
 * Hosts AQIFragmentNew in a bare FragmentActivity under Robolectric and blocks until the home
 * screen has filled in, so the area's tests start from a loaded screen. open() starts LocalServer,
 * sets up the activity, commits the fragment, polls with until() and then calls
 * LocalServer.settle(). Tests also use until() to wait for later changes, and the two text()
 * overloads read a TextView's text from a view or from the activity.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.github.mikephil.charting.charts.CombinedChart;

/** The AQI home hosted as the app hosts it (AQIFragmentNew in a FragmentActivity), for the area's tests. */
final class AqiHome {

	private AqiHome() {
	}

	/** Hosts AQIFragmentNew and waits until the home shows the city, the stations, the 5-day grid and the chart. */
	static FragmentActivity open() throws Exception {
		LocalServer.start();
		final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment synchronously, so its views exist before the wait below
		// looks them up.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AQIFragmentNew()).commitNow();
		// The home counts as loaded only when all four hold at once: the AQI text is no longer
		// "--", the station list has at least one row, the 5-day grid has an adapter and the chart
		// has data.
		until(() -> !"--".equals(text(activity, R.id.aqizhishu))
				&& ((AdapterView<?>) activity.findViewById(R.id.kongqi_2_zhandian_list)).getAdapter().getCount() > 0
				&& ((AdapterView<?>) activity.findViewById(R.id.tianqilist)).getAdapter() != null
				&& ((CombinedChart) activity.findViewById(R.id.chart)).getData() != null);
		LocalServer.settle();
		return activity;
	}

	/** Runs the main looper until the condition holds (at most a minute). */
	static void until(BooleanSupplier done) throws InterruptedException {
		// The deadline is checked only between idles, so a condition that never holds fails after
		// about 60 s with an AssertionError instead of hanging the run.
		long end = System.currentTimeMillis() + 60000;
		// Idling once before the first check runs already-queued messages, so a condition they
		// satisfy returns without any sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			// The sleep gives background threads time to post their results to the main looper
			// before the next idle drains them.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(FragmentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
