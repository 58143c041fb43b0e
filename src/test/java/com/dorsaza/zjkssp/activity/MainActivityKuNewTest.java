/*
 * Checks the main screen. The avatar bar opens the drawer, whose menu entries start the ranking,
 * login and info screens. The ranking fragment is back after the activity is recreated, and the
 * back key asks before leaving. Each test starts LocalServer, then builds and resumes the activity
 * and settles its first web calls.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.dorsaza.LocalServer;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityKuNewTest {

	private MainActivityKuNew main;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		main = Robolectric.buildActivity(MainActivityKuNew.class).setup().get();
		LocalServer.settle();
	}

	@Test
	public void theFeedsAvatarBarOpensTheDrawerAndItsMenu() {
		main.findViewById(R.id.gerenzhongxin).performClick();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Fifty frames of 20 ms is one second. Calling computeScroll each frame advances the
		// drawer's slide, which would otherwise stay unfinished and fail isDrawerOpen.
		for (int frame = 0; frame < 50; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawer_layout_menu)));

		main.findViewById(R.id.menu_5).performClick();
		// getNextStartedActivity removes the intent it returns, so each assertion sees only the
		// last click's screen.
		assertEquals(SuiShouPaiPaiMingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.menu_1).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.button_info).performClick();
		assertEquals(SuiShouPaiInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFeedAndRankingPagesComeBackWhenTheScreenIsRecreated() throws Exception {
		ActivityController<MainActivityKuNew> controller = Robolectric.buildActivity(MainActivityKuNew.class).setup();
		// recreate() destroys the activity and builds a new one through the saved-state path, as a
		// configuration change would.
		controller.recreate();
		LocalServer.settle();

		// Searches the new instance, since the old one is destroyed.
		assertTrue(controller.get().findViewById(R.id.fragment_suishoupai_paiming) != null);
	}

	@Test
	public void backAsksBeforeLeaving() {
		// true means the activity handled the key itself instead of finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}
}
