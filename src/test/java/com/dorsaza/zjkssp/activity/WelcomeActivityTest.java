/*
 * Robolectric tests of the welcome guide. They show that it has seven pages and that its button on
 * the last page finishes it and starts the main screen. When the "AppConfig" preference "isInited"
 * is set, the guide finishes at once and goes to the main screen. When it is opened with the
 * "isShow" extra, the button only closes it.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void theGuideLeadsToTheMainScreen() {
		WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// Seven pages, so item 6 is the last.
		assertEquals(7, pager.getAdapter().getCount());
		assertFalse(guide.isFinishing());

		pager.setCurrentItem(6);
		guide.findViewById(R.id.lijitiyan).performClick();

		assertTrue(guide.isFinishing());
		assertEquals(MainActivityKuNew.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGuideSeenBeforeIsSkipped() {
		// commit() writes synchronously, so the flag is stored before the activity reads it during
		// setup().
		RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
				.putBoolean("isInited", true).commit();
		WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		assertTrue(guide.isFinishing());
		assertEquals(MainActivityKuNew.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGuideOpenedFromTheMenuOnlyCloses() {
		WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("isShow", true)).setup().get();
		guide.findViewById(R.id.lijitiyan).performClick();

		assertTrue(guide.isFinishing());
		// Null means the activity started nothing when it closed.
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
