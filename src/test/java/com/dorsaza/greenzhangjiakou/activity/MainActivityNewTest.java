/*
 * Tests the bottom-tab main screen against the local server. Every test starts the server and logs
 * out first, opens MainActivityNew through open, and ends by waiting for outstanding photo-report
 * server replies, tearing the activity down and logging out again, so no login passes between
 * tests. page finds fragments by class in the support fragment manager. assertStarted pops intents
 * one at a time from the activity shadow, so its calls must follow the order of the clicks.
 */
package com.dorsaza.greenzhangjiakou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.dq.GetZJKAirQuality;
import com.dorsaza.greenzhangjiakou.fragment.AQIFragmentNew;
import com.dorsaza.greenzhangjiakou.fragment.SHJFragment;
import com.dorsaza.greenzhangjiakou.fragment.WRYFragment;
import com.dorsaza.greenzhangjiakou.news.fragment.DTFragment;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.SuiShouPaiFragment;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.dorsaza.zjkssp.activity.LoginActivity;
import com.dorsaza.zjkssp.activity.PersonalCenter;
import com.dorsaza.zjkssp.activity.SuiShouPaiInfoActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiJuBaoActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiMap;
import com.dorsaza.zjkssp.activity.SuiShouPaiPaiMingActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiWoDeJuBaoActivity;
import com.dorsaza.zjkssp.activity.WelcomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

	/**
	 * TABS[i] is the button that shows PAGES[i]; the two are indexed together.
	 */
	private static final int[] TABS = { R.id.main_radio_1, R.id.main_radio_2, R.id.main_radio_3, R.id.main_radio_4, R.id.main_radio_5 };
	private static final List<Class<? extends Fragment>> PAGES = Arrays.asList(AQIFragmentNew.class, SHJFragment.class,
			WRYFragment.class, SuiShouPaiFragment.class, DTFragment.class);

	private ActivityController<MainActivityNew> controller;
	private MainActivityNew main;

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() throws Exception {
		// Waits for replies to the test's own requests before teardown, so none are still pending.
		SuiShouPaiServer.awaitReplies();
		// Skipped when no activity was opened or it is already destroyed, so destroy never runs
		// twice.
		if (controller != null && !main.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void itOpensOnTheAirTabWithTheCitysAirFromTheServerAndNoUpdatePrompt() throws Exception {
		// Reading the city's air both before and after opening lets the check pass if the server's
		// hourly answer changes while the screen loads.
		GetZJKAirQuality before = cityAir();
		open();
		GetZJKAirQuality after = cityAir();

		assertTrue(((RadioButton) main.findViewById(R.id.main_radio_1)).isChecked());
		assertEquals(1, shownPages());
		assertTrue(page(AQIFragmentNew.class).getView().isShown());
		TextView aqi = (TextView) main.findViewById(R.id.aqizhishu);
		// The status label is looked up within the AQI label's parent, the same row.
		TextView status = (TextView) ((View) aqi.getParent()).findViewById(R.id.zhiliang);
		String shown = aqi.getText() + " " + status.getText();
		assertTrue(shown, shown.equals(before.AQI + " " + before.STATUS) || shown.equals(after.AQI + " " + after.STATUS));
		// Every dialog ever shown is listed; none may still be showing, so no update prompt is
		// left up.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// Opening must not start any other screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void eachBottomTabShowsItsPageAndHidesTheOthers() throws Exception {
		open();
		// Visiting 1 to 4 and then 0 clicks each tab once and ends on the first, which was already
		// showing before any click.
		for (int tab : new int[] { 1, 2, 3, 4, 0 }) {
			main.findViewById(TABS[tab]).performClick();
			// Idling runs the fragment transaction the click posted.
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue(((RadioButton) main.findViewById(TABS[tab])).isChecked());
			assertFalse(page(PAGES.get(tab)).isHidden());
			assertTrue(page(PAGES.get(tab)).getView().isShown());
			assertEquals(1, shownPages());
		}
		// Every page, not only the visible one, must still be in the manager after the loop.
		for (Class<? extends Fragment> type : PAGES) {
			assertNotNull(type.getSimpleName(), page(type));
		}
	}

	@Test
	public void thePhotoReportAvatarBarOpensTheDrawerWithTheUserAndItsItemsOpenTheirScreens() throws Exception {
		// A freshly registered user, so the name and avatar checked below are known.
		UserPojo user = SuiShouPaiServer.register();
		LoadingUtil.login(RuntimeEnvironment.getApplication(), user);
		open();
		// Switches to the photo-report page, PAGES index 3, before its avatar bar is clicked.
		main.findViewById(R.id.main_radio_4).performClick();
		SuiShouPaiServer.awaitReplies();

		main.findViewById(R.id.gerenzhongxin).performClick();
		animate();
		assertTrue(drawer().isDrawerOpen(menu()));
		assertEquals(user.userName, ((TextView) menu().findViewById(R.id.public_flat_adpter_nicheng)).getText().toString());
		ImageView avatar = (ImageView) menu().findViewById(R.id.public_flat_adpter_user_image);
		String avatarUri = WebServiceConfig.IMAGE_URL + user.userImage;
		// Passes only when the avatar view shows a bitmap that the image loader's memory cache
		// holds for this exact user image URI, so a placeholder or another image does not count.
		LocalServer.until(() -> {
			Drawable shown = avatar.getDrawable();
			return shown instanceof BitmapDrawable && MemoryCacheUtils
					.findCachedBitmapsForImageUri(avatarUri, ImageLoader.getInstance().getMemoryCache())
					.contains(((BitmapDrawable) shown).getBitmap());
		});

		// Only menu_1 is checked to close the drawer; the remaining items are clicked with
		// performClick without reopening it.
		menu().findViewById(R.id.menu_1).performClick();
		animate();
		assertFalse(drawer().isDrawerOpen(menu()));
		assertStarted(SuiShouPaiWoDeJuBaoActivity.class);
		menu().findViewById(R.id.menu_2).performClick();
		assertStarted(SuiShouPaiJuBaoActivity.class);
		avatar.performClick();
		assertStarted(PersonalCenter.class);
		menu().findViewById(R.id.menu_3).performClick();
		assertStarted(SuiShouPaiMap.class);
		menu().findViewById(R.id.menu_4).performClick();
		assertStarted(SuiShouPaiInfoActivity.class);
		menu().findViewById(R.id.menu_5).performClick();
		assertStarted(SuiShouPaiPaiMingActivity.class);
		menu().findViewById(R.id.menu_6).performClick();
		// menu_6 opens the welcome screen with the isShow extra set to true.
		assertTrue(assertStarted(WelcomeActivity.class).getBooleanExtra("isShow", false));
		// Each item started exactly one screen and nothing is left queued.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void loggedOutTheUsersItemsOpenTheLoginInstead() throws Exception {
		open();
		// Opened through the DrawerLayout itself rather than through the avatar bar.
		drawer().openDrawer(GravityCompat.START);
		animate();
		// Logged out, the nickname field is empty.
		assertEquals("", ((TextView) menu().findViewById(R.id.public_flat_adpter_nicheng)).getText().toString());

		// The two user-only items and the avatar each start the login screen and nothing else.
		for (int item : new int[] { R.id.menu_1, R.id.menu_2, R.id.public_flat_adpter_user_image }) {
			menu().findViewById(item).performClick();
			assertStarted(LoginActivity.class);
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// The map item opens its screen without a login.
		menu().findViewById(R.id.menu_3).performClick();
		assertStarted(SuiShouPaiMap.class);
	}

	@Test
	public void backAsksFirstAndOnlyItsConfirmButtonLeaves() throws Exception {
		open();
		// Only a key-down is sent; the dialog must appear on it alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("您确定退出绿色张家口？", shadowOf(exit).getMessage().toString());
		// The positive button carries the cancel label and the negative one the confirm label, so
		// the steps below press them by role: positive stays, negative leaves.
		assertEquals("取消", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("确定", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The confirm button finishes the activity; close then destroys it.
		assertTrue(main.isFinishing());
	}

	@Test
	public void aReleasedBackKeyLeavesTheAnswerToTheDialog() throws Exception {
		open();
		// Down followed by up: the release must not finish the screen past the open dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	private void open() throws InterruptedException {
		// setup runs create, start, post-create, resume and visible in one call.
		controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		main = controller.get();
		// Waits for the requests the screen makes while it opens.
		SuiShouPaiServer.awaitReplies();
	}

	private static GetZJKAirQuality cityAir() throws InterruptedException {
		// Calls the air-quality web method directly with a handler from LocalServer.reply and
		// takes the first parsed row as the city's figures.
		SoapObject reply = (SoapObject) LocalServer.reply(h -> WebserviceMethod.DQ.GetZJKAirQuality(h, 1)).obj;
		return ParseSoapDataTable.parse(reply, GetZJKAirQuality.class).get(0);
	}

	private Fragment page(Class<? extends Fragment> type) {
		// Returns the first fragment of the given class, or null when none has been added yet.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	private int shownPages() {
		int shown = 0;
		for (Class<? extends Fragment> type : PAGES) {
			Fragment page = page(type);
			// Counts pages that are added and not hidden; a result of one means exactly one tab
			// page is on show.
			if (page != null && !page.isHidden()) {
				shown++;
			}
		}
		return shown;
	}

	private DrawerLayout drawer() {
		return (DrawerLayout) main.findViewById(R.id.activity_main_new_new);
	}

	private View menu() {
		return main.findViewById(R.id.drawer_layout_menu);
	}

	private void animate() {
		// 50 frames of 20 ms advance 1 s of looper time; computeScroll is called by hand each
		// frame so the drawer's slide advances without a draw pass.
		for (int frame = 0; frame < 50; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer().computeScroll();
		}
	}

	private Intent assertStarted(Class<?> screen) {
		// Takes the oldest intent not yet read; each call consumes one.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}
}
