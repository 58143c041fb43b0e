/*
 * Tests the login screen against LocalServer. It covers the LoadingUtil.isLoading gate, refusals,
 * a successful login that saves the user and posts UpdateUserEvent, and the register button. An
 * Events subscriber is registered on the default EventBus before each test and unregistered after,
 * so events never collect across tests. Each test starts logged out.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zjkssp.R;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * EventBus calls onEvent methods matched by their event type. This records each
	 * UpdateUserEvent so tests can count them.
	 */
	public static class Events {
		public final List<UpdateUserEvent> got = new ArrayList<UpdateUserEvent>();

		public void onEvent(UpdateUserEvent e) {
			got.add(e);
		}
	}

	private final Events events = new Events();
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		LocalServer.start();
		EventBus.getDefault().register(events);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Logging out after building the screen clears any user saved by an earlier test before
		// the checks run.
		LoadingUtil.logout(login);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(events);
	}

	@Test
	public void isLoadingOpensLoginOnlyWhenNoUserIsSaved() {
		// A plain Activity serves as host, so any activity started comes from isLoading alone.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(LoadingUtil.isLoading(screen));
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		UserPojo user = new UserPojo();
		user.userPhone = "13800000001";
		LoadingUtil.login(screen, user);
		assertTrue(LoadingUtil.isLoading(screen));
		// Null means isLoading started nothing once a user was saved.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refusedLoginToastsWhyAndSavesNothing() throws Exception {
		// With both fields empty, the refusal toast is shown by the screen itself.
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

		logIn("13800000001", "654321");
		assertEquals("登录失败\n手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A refused login leaves the saved phone at "-1", the logged-out value.
		assertEquals("-1", LoadingUtil.getUserPhone(login));
		assertTrue(events.got.isEmpty());
	}

	@Test
	public void loginSavesTheUserTellsTheScreensAndCloses() throws Exception {
		logIn("13800000001", "123456");
		// Name and avatar come from the server's reply for that phone, not from the form.
		assertEquals("张明", LoadingUtil.getUsername(login));
		assertEquals("13800000001", LoadingUtil.getUserPhone(login));
		assertEquals("tx_01.png", LoadingUtil.getUserImage(login));
		assertEquals(1, events.got.size());
		assertEquals("张明", events.got.get(0).userPojo.userName);
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerButtonOpensRegistration() {
		login.findViewById(R.id.btn_login_regist).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
	}

	private void logIn(String phone, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login_login).performClick();
		// Waits for the login reply and its handling before the test reads toasts, prefs or
		// events.
		LocalServer.settle();
	}
}
