/*
 * Tests the profile-editing screen. Before each test, a fresh user with a known password is
 * registered on LocalServer and saved as logged in, then PersonalCenter opens and Events
 * subscribes. Saving a new name and avatar, picked from the gallery or taken with the camera
 * across a recreation, must update the saved user and the server and post one UpdateUserEvent.
 * Mismatched passwords and a server refusal must change nothing. Logout must post OutLogin and
 * then an UpdateUserEvent with no user. The server's view is read with logIn, whose Data comes
 * back as "name;image".
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.event.OutLogin;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserLoginRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserRegisterRequest;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	/**
	 * Records both event types in one list in arrival order, so logout can check that OutLogin
	 * comes first.
	 */
	public static class Events {
		public final List<Object> got = new ArrayList<Object>();

		public void onEvent(UpdateUserEvent e) {
			got.add(e);
		}

		public void onEvent(OutLogin e) {
			got.add(e);
		}
	}

	/**
	 * Gives each test a fresh directory for the image file, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Events events = new Events();
	/**
	 * JUnit builds a new instance per test, so each test registers its own phone: "137" plus 8
	 * digits of nanoTime. For example, 98765432101234 mod 10^8 is 32101234, giving "13732101234".
	 */
	private final String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
	private PersonalCenter center;

	@Before
	public void setUp() throws Exception {
		LocalServer.start();
		UserRegisterRequest reg = new UserRegisterRequest();
		reg.Name = "周杰";
		reg.Phone = phone;
		reg.Password = "old123";
		// Setup fails right away if the server refuses the registration, before any screen is
		// built.
		assertTrue(parse(LocalServer.reply(h -> WebserviceMethod.SuiShouPai.UserRegister(h, 1, reg)).obj).OkFlag);
		UserPojo user = new UserPojo();
		user.userName = "周杰";
		user.userPhone = phone;
		user.userImage = "tx_default.png";
		user.userPassword = "old123";
		// The user is saved before the screen is built, so the screen fills its fields from it.
		LoadingUtil.login(RuntimeEnvironment.getApplication(), user);
		center = Robolectric.buildActivity(PersonalCenter.class).setup().get();
		// Subscribing last keeps anything posted during setup out of the counts.
		EventBus.getDefault().register(events);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(events);
	}

	@Test
	public void savingANewNameAndGalleryAvatarUpdatesTheUserAndLogsInAgain() throws Exception {
		center.findViewById(R.id.circleImg).performClick();
		// Item 1 of the avatar dialog starts the pick; the test answers it with a local PNG.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(center).getNextStartedActivity();
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		// Lets any web work started by the picked image finish before saving.
		LocalServer.settle();
		text(R.id.et_regist_name).setText("周杰伦");
		center.findViewById(R.id.btn_regist_regist).performClick();
		LocalServer.settle();

		assertEquals("周杰伦", LoadingUtil.getUsername(center));
		String image = LoadingUtil.getUserImage(center);
		assertTrue(image, image.endsWith(".png"));
		// The saved avatar must be a new .png name, not the default.
		assertNotEquals("tx_default.png", image);
		// The server must hold both the new name and the new image; its login Data joins them with
		// ";".
		assertEquals("周杰伦;" + image, logIn("old123").Data);
		assertEquals(1, events.got.size());
		assertEquals("周杰伦", ((UpdateUserEvent) events.got.get(0)).userPojo.userName);
		assertTrue(center.isFinishing());
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedBecomesTheAvatar() throws Exception {
		// A camera photo is returned across a screen recreation, then saved from the new instance.
		ActivityController<PersonalCenter> controller = RegistActivityTest.cameraAvatarThroughRecreation(PersonalCenter.class, png());
		controller.get().findViewById(R.id.btn_regist_regist).performClick();
		LocalServer.settle();

		// The source file is a PNG, yet the saved avatar name ends in .jpg.
		assertTrue(LoadingUtil.getUserImage(center).endsWith(".jpg"));
	}

	@Test
	public void differingPasswordsAreRefusedWithoutSending() throws Exception {
		text(R.id.et_regist_name).setText("周杰伦");
		text(R.id.et_regist_password).setText("new123");
		text(R.id.et_regist_passwordconfirm).setText("new124");
		center.findViewById(R.id.btn_regist_regist).performClick();
		LocalServer.settle();

		assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());
		assertFalse(center.isFinishing());
		assertEquals("周杰", LoadingUtil.getUsername(center));
		// The server still returns the old name and default avatar, so nothing was sent.
		assertEquals("周杰;tx_default.png", logIn("old123").Data);
	}

	@Test
	public void serverRefusalToastsWhyAndKeepsTheScreen() throws Exception {
		// Empty passwords reach the server. The toast is a fixed prefix plus the server's reason.
		text(R.id.et_regist_password).setText("");
		text(R.id.et_regist_passwordconfirm).setText("");
		center.findViewById(R.id.btn_regist_regist).performClick();
		LocalServer.settle();

		assertEquals("保存失败\n密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(center.isFinishing());
		assertTrue(events.got.isEmpty());
		// The old password still logs in, so the refused save changed nothing.
		assertTrue(logIn("old123").OkFlag);
	}

	@Test
	public void logoutForgetsTheUserAndTellsTheScreens() {
		center.findViewById(R.id.btn_regist_logout).performClick();

		assertTrue(center.isFinishing());
		// OutLogin must arrive before the UpdateUserEvent with a null user.
		assertEquals(OutLogin.class, events.got.get(0).getClass());
		assertNull(((UpdateUserEvent) events.got.get(1)).userPojo);
		// After logout the saved name reads as "", and isLoading reports no user.
		assertEquals("", LoadingUtil.getUsername(center));
		assertFalse(LoadingUtil.isLoading(center));
		assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	private TextView text(int id) {
		return (TextView) center.findViewById(id);
	}

	/**
	 * Calls UserLogin directly, bypassing the screens, and returns the parsed result: OkFlag, plus
	 * Data as "name;image".
	 */
	private StringResultInfo logIn(String password) throws InterruptedException {
		UserLoginRequest req = new UserLoginRequest();
		req.Phone = phone;
		req.Password = password;
		return parse(LocalServer.reply(h -> WebserviceMethod.SuiShouPai.UserLogin(h, 1, req)).obj);
	}

	private static StringResultInfo parse(Object soap) {
		return ParseSoapStringResultInfo.parse((SoapObject) soap);
	}

	/**
	 * Writes an 8×8 solid-blue PNG at quality 100 into the temp folder. try-with-resources closes
	 * the stream before the file is used.
	 */
	private File png() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(tmp.getRoot(), "avatar.png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
