/*
 * Robolectric tests for the registration screen against LocalServer. Each test fills the four
 * fields and presses register, then checks the toast, whether the screen finishes, and what a
 * direct UserLogin call returns for the phone. An avatar is chosen from the circleImg dialog: item
 * 1 opens a gallery pick and item 0 the camera. The picked image is uploaded first, and the
 * registration then carries the uploaded file name. LocalServer.settle() follows each step that
 * talks to the server, so its replies are handled before anything is asserted.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserLoginRequest;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private RegistActivity regist;
	/**
	 * A fresh 11-digit number for each test instance. For example, nanoTime 12345678901 gives
	 * 45678901 after % 100000000, so the phone is "13945678901". The server keeps its accounts
	 * between tests, so a new number avoids a clash.
	 */
	private final String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);

	@Before
	public void setUp() throws Exception {
		// The server must run before the activity is built.
		LocalServer.start();
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
	}

	@Test
	public void registeringWithAGalleryAvatarCreatesTheUserWithThatAvatar() throws Exception {
		File png = png();
		regist.findViewById(R.id.circleImg).performClick();
		// Item 1 of the avatar dialog is the gallery pick, as the ACTION_GET_CONTENT check
		// confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(regist).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// Lets the upload started by the pick finish before the form is submitted.
		LocalServer.settle();
		fill("刘洋", phone, "pw2024", "pw2024");
		LocalServer.settle();

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(regist.isFinishing());
		StringResultInfo user = logIn(phone, "pw2024");
		assertTrue(user.OkFlag);
		// The login Data holds the name and the avatar file name, separated by ';'.
		String[] data = user.Data.split(";");
		assertEquals("刘洋", data[0]);
		assertTrue(data[1], data[1].endsWith(".png"));
		// A name other than the default shows that the uploaded avatar was used.
		assertNotEquals("tx_default.png", data[1]);
		HttpURLConnection get = (HttpURLConnection) new URL(WebServiceConfig.IMAGE_URL + data[1]).openConnection();
		assertEquals(200, get.getResponseCode());
		try (InputStream in = get.getInputStream()) {
			// The image server must return exactly the bytes of the picked file.
			assertArrayEquals(Files.readAllBytes(png.toPath()), readAll(in));
		}
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedBecomesTheAvatar() throws Exception {
		// The camera path writes png bytes, yet the stored avatar name is expected to end in .jpg.
		regist = cameraAvatarThroughRecreation(RegistActivity.class, png()).get();
		fill("刘洋", phone, "pw2024", "pw2024");
		LocalServer.settle();

		assertTrue(logIn(phone, "pw2024").Data.endsWith(".jpg"));
	}

	@Test
	public void afterACancelledUploadTheNextScreenShowsItsOwnUploadDialog() throws Exception {
		// Two screens are built one after another. The second screen's upload dialog must belong
		// to that screen, not to the first.
		for (int i = 0; i < 2; i++) {
			regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
			regist.findViewById(R.id.circleImg).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			shadowOf(regist).receiveResult(shadowOf(regist).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
			AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog's context wraps the activity, so its base context is compared by
			// identity.
			assertSame(regist, ((ContextWrapper) upload.getContext()).getBaseContext());
			// Pressing the positive button ends this upload before the next screen is built.
			upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			LocalServer.settle();
		}
	}

	@Test
	public void refusedFormMarksTheFieldAndSendsNothing() throws Exception {
		EditText name = (EditText) regist.findViewById(R.id.et_regist_name);
		EditText phoneField = (EditText) regist.findViewById(R.id.et_regist_phone);
		EditText password = (EditText) regist.findViewById(R.id.et_regist_password);

		// Each fill resubmits the whole form and breaks one rule. "Tom" fails the name rule, and a
		// leading "1" makes the phone 12 digits.
		fill("Tom", phone, "pw", "pw");
		assertEquals("请输入正确的姓名", name.getError().toString());
		fill("刘洋", "1" + phone, "pw", "pw");
		assertEquals("请输入正确的电话号码", phoneField.getError().toString());
		// An empty password and a mismatched confirmation ("pw" against "wp") both put their error
		// on the password field.
		fill("刘洋", phone, "", "");
		assertEquals("请输入密码", password.getError().toString());
		fill("刘洋", phone, "pw", "wp");
		assertEquals("重复密码与原密码不一致", password.getError().toString());
		LocalServer.settle();

		// No toast and a failed login for the phone show that no registration request reached the
		// server.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(regist.isFinishing());
		assertEquals("手机号或密码错误", logIn(phone, "pw").ErrMsg);
	}

	@Test
	public void takenPhoneShowsTheServerRefusalAndStaysOpen() throws Exception {
		// The server already holds 13800000002 with password 123456, as the login check at the end
		// confirms.
		fill("李华", "13800000002", "pw", "pw");
		LocalServer.settle();

		assertEquals("注册失败\n该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(regist.isFinishing());
		assertTrue(logIn("13800000002", "123456").OkFlag);
	}

	@Test
	public void refusedUploadToastsTheReasonAndLeavesTheDefaultAvatar() throws Exception {
		// The zero-byte file is refused by the server, so the avatar stays tx_default.png.
		File empty = tmp.newFile("empty.png");
		regist.findViewById(R.id.circleImg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(regist).receiveResult(shadowOf(regist).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
		LocalServer.settle();
		assertEquals("上传失败\n原因:上传的文件为空", ShadowToast.getTextOfLatestToast());

		fill("刘洋", phone, "pw2024", "pw2024");
		LocalServer.settle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("刘洋;tx_default.png", logIn(phone, "pw2024").Data);
	}

	private void fill(String name, String phoneNo, String password, String confirm) {
		((EditText) regist.findViewById(R.id.et_regist_name)).setText(name);
		((EditText) regist.findViewById(R.id.et_regist_phone)).setText(phoneNo);
		((EditText) regist.findViewById(R.id.et_regist_password)).setText(password);
		((EditText) regist.findViewById(R.id.et_regist_passwordconfirm)).setText(confirm);
		// The click runs the screen's checks and, if they pass, sends the registration.
		regist.findViewById(R.id.btn_regist_regist).performClick();
	}

	private static StringResultInfo logIn(String phone, String password) throws InterruptedException {
		UserLoginRequest req = new UserLoginRequest();
		req.Phone = phone;
		req.Password = password;
		// Calls UserLogin directly through LocalServer.reply, without the UI, and parses the
		// SoapObject in the reply's obj.
		return ParseSoapStringResultInfo.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.SuiShouPai.UserLogin(h, 1, req)).obj);
	}

	/**
	 * Has the activity's avatar taken with the camera (which writes the picture png), recreates the
	 * activity while the camera is open and hands the camera's result to the new one.
	 */
	static <T extends Activity> ActivityController<T> cameraAvatarThroughRecreation(Class<T> type, File png) throws Exception {
		// Mounted storage and the test's media store give the camera intent an EXTRA_OUTPUT row
		// that can be queried.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(SuiShouPaiJuBaoActivityTest.MediaStoreImages.class, MediaStore.AUTHORITY);
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		controller.get().findViewById(R.id.circleImg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(controller.get()).getNextStartedActivity();
		// Column 0 of the output Uri's row is the file path, and the png bytes are written there
		// as the camera's picture.
		try (Cursor photo = controller.get().getContentResolver().query(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null)) {
			photo.moveToFirst();
			Files.write(Paths.get(photo.getString(0)), Files.readAllBytes(png.toPath()));
		}
		// The activity is recreated while the camera is open, so the new instance must still know
		// the output location when the result arrives with null data.
		controller.recreate();
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		LocalServer.settle();
		return controller;
	}

	private File png() throws Exception {
		// Draws an 8x8 solid green bitmap saved as lossless PNG. The file is always avatar.png, so
		// a second call overwrites the first.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		File file = new File(tmp.getRoot(), "avatar.png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop stops
		// only at the end.
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
