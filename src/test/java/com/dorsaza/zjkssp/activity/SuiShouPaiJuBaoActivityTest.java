/*
 * Robolectric tests for the report form against LocalServer. Each test registers a fresh user
 * through UserRegister and logs in with LoadingUtil. It also mounts storage and installs
 * MediaStoreImages as the media store, so the camera and album flows resolve to file paths. The
 * test object is registered on EventBus before the form is built, and it counts UpdateMyListEvent.
 * Tests fill fields, add photos from the camera or the LocalAlbum activity, submit, and then query
 * ShareList to see what the server stored. @After unregisters the test object and logs out, so no
 * events or session carry into the next test.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.event.UpdateMyListEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.Photoset;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserRegisterRequest;
import com.dorsaza.zhangjiakoussp.tools.DataUtils;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;
import com.elsavik.ui.LocalAlbum;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiJuBaoActivityTest {

	private String phone;
	private SuiShouPaiJuBaoActivity form;
	/**
	 * Counts how many UpdateMyListEvent deliveries this test object received.
	 */
	private int listUpdates;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		phone = registerAndLogIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider answers the media store authority, so the form's content resolver reaches
		// it.
		Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
		EventBus.getDefault().register(this);
		form = Robolectric.buildActivity(SuiShouPaiJuBaoActivity.class).setup().get();
		LocalServer.settle();
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(this);
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	/**
	 * Public onEvent is the handler method greenrobot EventBus finds by its name.
	 */
	public void onEvent(UpdateMyListEvent event) {
		listUpdates++;
	}

	@Test
	public void aReportWithACameraAndAnAlbumPhotoReachesTheServerWithBoth() throws Exception {
		fill("河边有人倾倒垃圾", "倾倒垃圾", "清水河桥下");
		takePhoto();
		File fromAlbum = image("album.png");
		pickFromAlbum(fromAlbum.getPath());
		// Two photos are in the grid: first the camera one, then the album one.
		assertEquals(2, grid().getAdapter().getCount());
		form.findViewById(R.id.tianjiaweizhi).performClick();
		// Result code 11 and the "weizhi" extra are what the picker returns to the form.
		shadowOf(form).receiveResult(started(PickupPlaceActivity.class), 11, new Intent().putExtra("weizhi", "大境门广场"));
		assertEquals("位置：大境门广场", text(R.id.tianjiaweizhi));

		form.findViewById(R.id.activity_province_water_map).performClick();
		// The form finishes only after the server accepts the report.
		LocalServer.until(form::isFinishing);

		assertEquals("提交成功，待管理员审核通过后即可显示。", ShadowToast.getTextOfLatestToast());
		// One accepted report sends exactly one list-update event.
		assertEquals(1, listUpdates);
		// "-1" as the phone lists all shares; the first entry is taken to be this report.
		ShareListResponse top = shares("-1").get(0);
		assertEquals(phone, top.CreatePhone);
		assertEquals("河边有人倾倒垃圾", Html.fromHtml(top.Content).toString());
		assertEquals("大境门广场", top.ShareAddress);
		// Item 1 of the district dialog must give 桥西区's code, and item 1 of the type dialog must
		// give "大气污染".
		assertEquals(DataUtils.getCode("桥西区"), top.PollutionSiteID);
		assertEquals("大气污染", top.PollutionType);
		// AttachList holds ';'-separated entries in the order the photos were added: the camera
		// .jpg first, then the album .png.
		String[] pictures = top.AttachList.split(";");
		assertEquals(2, pictures.length);
		assertTrue(pictures[0].endsWith(".jpg"));
		assertTrue(pictures[1].endsWith(".png"));
		for (String picture : pictures) {
			// The field after the comma in each entry is the file name on the image server.
			HttpURLConnection get = (HttpURLConnection) new URL(WebServiceConfig.IMAGE_URL + picture.split(",")[1]).openConnection();
			assertEquals(200, get.getResponseCode());
			assertTrue(get.getContentType().startsWith("image/"));
			assertTrue(get.getContentLength() > 0);
			get.disconnect();
		}
		// Filtering by the fresh phone finds only this report.
		List<ShareListResponse> mine = shares(phone);
		assertEquals(1, mine.size());
		assertEquals(top.ShareID, mine.get(0).ShareID);
	}

	@Test
	public void aSubmitWithAFieldMissingIsRefusedAndSendsNothing() throws Exception {
		((EditText) form.findViewById(R.id.jcjl_gaiyao)).setText("倾倒垃圾");
		((EditText) form.findViewById(R.id.jcjl_jutiweizhi)).setText("清水河桥下");
		form.findViewById(R.id.activity_province_water_map).performClick();
		// With the description empty, the error sits on that field; String.valueOf turns a null
		// error into "null", so the check cannot crash.
		assertEquals("描述不能为空！", String.valueOf(((EditText) form.findViewById(R.id.jcjl_weifashuoming)).getError()));

		((EditText) form.findViewById(R.id.jcjl_weifashuoming)).setText("河边有人倾倒垃圾");
		form.findViewById(R.id.activity_province_water_map).performClick();
		// Once the description is filled, its error is cleared and the missing district is
		// reported in a toast instead.
		assertNull(((EditText) form.findViewById(R.id.jcjl_weifashuoming)).getError());
		assertEquals("区县不能为空！", ShadowToast.getTextOfLatestToast());
		LocalServer.settle();

		assertFalse(form.isFinishing());
		assertEquals(0, listUpdates);
		// The server holds no share for this phone.
		assertEquals(0, shares(phone).size());
	}

	@Test
	public void aReportTheServerRefusesCanBeSentAgainWithItsOnePhoto() throws Exception {
		// The session is cleared, so the server refuses the report.
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
		fill("河边有人倾倒垃圾", "倾倒垃圾", "清水河桥下");
		takePhoto();
		form.findViewById(R.id.activity_province_water_map).performClick();
		// The form stays open on refusal, so the wait is for any toast.
		LocalServer.until(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("失败\n用户不存在，请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, listUpdates);

		// After logging in again, the same form is sent. The server keeps one share with one
		// attachment, so the retry does not send the photo twice.
		logIn(phone);
		form.findViewById(R.id.activity_province_water_map).performClick();
		LocalServer.until(form::isFinishing);

		List<ShareListResponse> mine = shares(phone);
		assertEquals(1, mine.size());
		assertEquals(1, mine.get(0).AttachList.split(";").length);
	}

	@Test
	public void deletingTheSecondPhotoKeepsTheFirst() throws Exception {
		File fromAlbum = image("album.png");
		pickFromAlbum(fromAlbum.getPath());
		takePhoto();
		GridView grid = grid();
		assertEquals(2, grid.getAdapter().getCount());

		// Row 1 is the camera photo, added second.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView_delete).performClick();

		assertEquals(1, grid.getAdapter().getCount());
		// The remaining row's "zhaopian" entry is the album file's path.
		assertEquals(fromAlbum.getPath(), ((Photoset) grid.getAdapter().getItem(0)).getmHashMap().get("zhaopian"));
	}

	private void fill(String description, String summary, String place) {
		((EditText) form.findViewById(R.id.jcjl_weifashuoming)).setText(description);
		((EditText) form.findViewById(R.id.jcjl_gaiyao)).setText(summary);
		((EditText) form.findViewById(R.id.jcjl_jutiweizhi)).setText(place);
		form.findViewById(R.id.jcjl_quxian).performClick();
		// Item 1 is chosen in both the district dialog and the type dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		form.findViewById(R.id.jcjl_leixing).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}

	private void takePhoto() throws Exception {
		form.findViewById(R.id.imageButton_report).performClick();
		// Item 0 of the photo dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output Uri's DATA column gives the path the provider recorded when the form asked
		// for the camera's target.
		try (Cursor item = form.getContentResolver().query(output, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			assertTrue(item.moveToFirst());
			// A black 64x48 JPEG is written to that path as the camera's picture.
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(item.getString(0)));
		}
		// Data is null, so the form must use the output Uri it kept.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Puts the pictures into the media store, opens the album from the form, checks them there and confirms. */
	private void pickFromAlbum(String... paths) {
		for (String path : paths) {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DATA, path);
			// Each inserted path becomes a row that the album lists.
			form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		}
		form.findViewById(R.id.imageButton_report).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(LocalAlbum.class.getName(), request.intent.getComponent().getClassName());
		// The form is expected to start the album with request code 5.
		assertEquals(5, request.requestCode);

		LocalAlbum album = Robolectric.buildActivity(LocalAlbum.class, request.intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.local_album_grid);
		for (String path : paths) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Album items are path strings; each requested path is clicked where it appears.
				if (path.equals(grid.getAdapter().getItem(i))) {
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				}
			}
		}
		album.findViewById(R.id.local_album_ok).performClick();
		assertTrue(album.isFinishing());
		// The album's result is given to the form by hand, against the form's request intent.
		shadowOf(form).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
	}

	/**
	 * The device's media store as far as the app meets it: images inserted or scanned (the camera's
	 * file output, for a targetSdk below 30) are listed by their paths.
	 */
	public static class MediaStoreImages extends ContentProvider {
		/**
		 * A row's id is its index plus 1.
		 */
		private final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			// The new id is the list size, so the first insert returns EXTERNAL_CONTENT_URI/1.
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DATA, arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, insert(null, image));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (int id = 1; id <= paths.size(); id++) {
				// The collection Uri ending in "media" lists every row; any other Uri lists only
				// the row with the matching id. Because || stops early, parseId never runs on
				// "media", which it could not parse as a number.
				if (uri.getLastPathSegment().equals("media") || ContentUris.parseId(uri) == id) {
					cursor.addRow(new Object[] { paths.get(id - 1) });
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/*";
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private Intent started(Class<?> activity) {
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private GridView grid() {
		return (GridView) form.findViewById(R.id.gridView_report);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static File image(String name) throws Exception {
		// Writes a black 40x30 PNG into the app's external files directory.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	static List<ShareListResponse> shares(String phone) throws Exception {
		ShareListRequest request = new ShareListRequest();
		request.UserPhone = phone;
		// Only the first page is read.
		request.pageindex = "1";
		return new ArrayList<ShareListResponse>(ParseSoapDataTableResultInfo.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SuiShouPai.ShareList(h, 1, request)).obj, ShareListResponse.class).Data);
	}

	static String registerAndLogIn() throws Exception {
		UserRegisterRequest request = new UserRegisterRequest();
		// "15" plus 9 digits of nanoTime, e.g. 1234567890123 % 1000000000 = 567890123 gives
		// "15567890123".
		request.Phone = String.format("15%09d", System.nanoTime() % 1000000000L);
		request.Password = "123456";
		// substring(7) of the 11 digits keeps the last four, e.g. "拍客0123"; logIn builds the same
		// name from the phone.
		request.Name = "拍客" + request.Phone.substring(7);
		StringResultInfo registered = ParseSoapStringResultInfo.parse((SoapObject) LocalServer.reply(h -> WebserviceMethod.SuiShouPai.UserRegister(h, 1, request)).obj);
		// If registration fails, the server's ErrMsg is the assertion message.
		assertTrue(registered.ErrMsg, registered.OkFlag);
		logIn(request.Phone);
		return request.Phone;
	}

	private static void logIn(String phone) {
		UserPojo user = new UserPojo();
		user.userPhone = phone;
		user.userName = "拍客" + phone.substring(7);
		user.userPassword = "123456";
		// The user is built locally, not read from the server, so the password must match the
		// "123456" used at registration.
		user.userImage = "tx_default.png";
		LoadingUtil.login(RuntimeEnvironment.getApplication(), user);
	}
}
