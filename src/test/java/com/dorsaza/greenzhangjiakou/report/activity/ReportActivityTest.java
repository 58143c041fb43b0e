/*
 * Exercises ReportActivity, the report form, end to end against the local server. Each test opens
 * the form with a report-type extra, fills fields by setting their text, picks a place from the
 * dialog and submits; a successful submit is checked by pulling the query code out of the
 * confirmation dialog and querying progress both on screen and through the web method directly.
 * The phone-state permission is granted before any form opens; one test replaces controller
 * midway, so close destroys only the last form.
 */
package com.dorsaza.greenzhangjiakou.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.greenzhangjiakou.parsesaop.StringResultInfo;
import com.dorsaza.greenzhangjiakou.report.entity.ReportQueryRequest;
import com.dorsaza.greenzhangjiakou.report.entity.ReportSubmitRequest;
import com.dorsaza.greenzhangjiakou.report.webservice.Commons;
import com.dorsaza.greenzhangjiakou.report.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceExecutorService;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	/**
	 * Toast text the form shows when a required field is blank.
	 */
	private static final String REFUSED = "带'*'的内容为必填项,请检查后再提交";
	/**
	 * Query result message shown when the server returns no progress text.
	 */
	private static final String NO_DATA = "您所查询的内容暂无数据或正在审核中。";

	private ActivityController<ReportActivity> controller;
	private ReportActivity form;

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void close() {
		// controller stays null when a test fails before opening a form.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aNamedReportWithAGalleryPhotoGetsACodeThatQueriesItsProgress() throws Exception {
		open("实名举报");
		type(R.id.et_report_name, "王先生");
		type(R.id.et_report_department, "桥西区居民");
		type(R.id.et_report_phone, "13912345678");
		type(R.id.et_report_email, "wang@example.com");
		type(R.id.et_report_address, "桥西区明德北街1号");
		type(R.id.et_report_postcode, "075000");
		type(R.id.et_report_titlename, "工厂夜间排放黑烟");
		type(R.id.et_report_content, "每晚十点以后烟囱冒黑烟，气味刺鼻。");
		form.findViewById(R.id.tv_report_selectplace).performClick();
		// Item 2 of the place dialog; the field must then show Commons.places2[2].
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(Commons.places2[2], text(R.id.tv_report_selectplace));

		form.findViewById(R.id.imageButton_report).performClick();
		// Item 1 of the photo dialog is the gallery choice, which starts a content picker for
		// images.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// The picker result is faked with a file Uri to a generated PNG; the thumbnail appears
		// later, hence the wait for one grid item.
		shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		GridView grid = (GridView) form.findViewById(R.id.gridView_report);
		LocalServer.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, grid.getVisibility());

		form.findViewById(R.id.btn_report_submit).performClick();
		AlertDialog answer = dialogTitled("提示");
		String message = shadowOf(answer).getMessage().toString();
		// replaceAll returns the message unchanged when the pattern does not match, so
		// assertNotEquals proves the message had the expected shape and code holds the captured
		// query code.
		String code = message.replaceAll("^您所提交的举报内容的查询码为:(.+)。请牢记此信息，以便于查询举报进度。$", "$1");
		assertNotEquals(message, code);
		// Confirming the dialog must clear the form, including the place and the attachment grid.
		answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(answer.isShowing());
		assertEquals("", text(R.id.et_report_name));
		assertEquals("", text(R.id.et_report_titlename));
		assertEquals("", text(R.id.tv_report_selectplace));
		assertEquals(View.GONE, grid.getVisibility());

		String progress = queryOnScreen(code);
		// The on-screen query must show exactly the server's progress text, which includes title,
		// place and the one attachment.
		assertEquals(serverProgress(code), progress);
		assertTrue(progress, progress.contains("举报标题：工厂夜间排放黑烟"));
		assertTrue(progress, progress.contains("举报地点：" + Commons.places2[2]));
		assertTrue(progress, progress.contains("附件：1个"));
	}

	@Test
	public void anAnonymousReportHidesThePersonalRowsAndNeedsOnlyTitlePlaceAndContent() throws Exception {
		open("匿名举报");
		assertEquals("匿名举报", text(R.id.tv_report_title));
		// The six rows of personal details, all hidden in anonymous mode.
		for (int row : new int[] { R.id.activity_report_layout_1, R.id.activity_report_layout_2, R.id.activity_report_layout_3,
				R.id.activity_report_layout_4, R.id.activity_report_layout_5, R.id.activity_report_layout_6 }) {
			assertEquals(View.GONE, form.findViewById(row).getVisibility());
		}
		type(R.id.et_report_titlename, "河道旁倾倒垃圾");
		type(R.id.et_report_content, "桥下堆满生活垃圾。");
		form.findViewById(R.id.tv_report_selectplace).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Commons.places2.length - 1);

		form.findViewById(R.id.btn_report_submit).performClick();
		String message = shadowOf(dialogTitled("提示")).getMessage().toString();
		// The code is cut between the first colon and the first full-width full stop, a looser cut
		// than the pattern in the named test.
		String code = message.substring(message.indexOf(':') + 1, message.indexOf('。'));

		String progress = serverProgress(code);
		assertTrue(progress, progress.contains("举报地点：" + Commons.places2[Commons.places2.length - 1]));
		// No photo was attached, so the progress has no attachment line.
		assertFalse(progress, progress.contains("附件"));
	}

	@Test
	public void aSubmitMissingARequiredFieldIsRefusedAndSendsNothing() throws Exception {
		open("实名举报");
		type(R.id.et_report_titlename, "工地噪声扰民");
		type(R.id.et_report_content, "夜间施工。");
		form.findViewById(R.id.tv_report_selectplace).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Task count of the web executor before the refused submits; an unchanged count after
		// settling means neither submit queued a call.
		long sent = calls().getTaskCount();

		form.findViewById(R.id.btn_report_submit).performClick();
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

		// The second half reopens in anonymous mode with the content left blank.
		controller.pause().stop().destroy();
		open("匿名举报");
		type(R.id.et_report_titlename, "工地噪声扰民");
		form.findViewById(R.id.tv_report_selectplace).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Reset so the expected toast must come from this submit and not linger from the first
		// half.
		ShadowToast.reset();
		form.findViewById(R.id.btn_report_submit).performClick();
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

		LocalServer.settle();
		assertEquals(sent, calls().getTaskCount());
	}

	@Test
	public void aReportTheServerRefusesShowsItsReason() throws Exception {
		ReportSubmitRequest blankTitle = new ReportSubmitRequest();
		// A spaces-only title is first sent straight to the server to learn its refusal; the form
		// then submits the same and must show that reason.
		blankTitle.Title = "   ";
		blankTitle.Place = Commons.places2[0];
		blankTitle.Content = "夜间施工。";
		StringResultInfo refusal = parse(LocalServer.reply(h -> WebserviceMethod.ReportSubmit(h, 1, blankTitle)).obj);
		assertFalse(refusal.OkFlag);

		open("匿名举报");
		type(R.id.et_report_titlename, "   ");
		type(R.id.et_report_content, "夜间施工。");
		form.findViewById(R.id.tv_report_selectplace).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		form.findViewById(R.id.btn_report_submit).performClick();
		LocalServer.until(() -> ShadowToast.getTextOfLatestToast() != null);

		// The toast is a fixed failure prefix, a newline, then the server's ErrMsg.
		assertEquals("提交失败!\n" + refusal.ErrMsg, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aQueryForAnUnknownCodeSaysThereIsNoData() throws Exception {
		String unknown = "JB999999";
		// The server answers an unknown code with success and empty data, which the screen turns
		// into NO_DATA.
		assertEquals("", serverProgress(unknown));
		open("匿名举报");

		assertEquals(NO_DATA, queryOnScreen(unknown));
	}

	@Test
	public void aCameraPhotoIsAttachedThoughTheFormWasRecreatedMeanwhile() throws Exception {
		// External storage is reported mounted before the form opens and the camera target is
		// made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open("匿名举报");
		// The camera's target as the 拍照 choice makes it (the platform cannot start a camera here)
		Uri photo = form.savePhoto2();
		Files.copy(png().toPath(), new File(photo.getPath()).toPath());
		// Recreating replaces the form instance; the new one must still attach the photo written
		// to the old one's target.
		controller.recreate();
		form = controller.get();

		// Request code 2 with null data, as a camera writing to a given target returns; no toast
		// means no error path was taken.
		form.onActivityResult(2, Activity.RESULT_OK, null);
		assertNull(ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) form.findViewById(R.id.gridView_report);
		LocalServer.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, grid.getVisibility());
	}

	private void open(String type) {
		// The report extra selects named or anonymous mode and the form title.
		controller = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("report", type)).setup();
		form = controller.get();
	}

	private String queryOnScreen(String code) throws InterruptedException {
		type(R.id.et_reportid_report, code);
		form.findViewById(R.id.btn_select_report).performClick();
		return shadowOf(dialogTitled("查询结果")).getMessage().toString();
	}

	private static String serverProgress(String code) throws InterruptedException {
		ReportQueryRequest request = new ReportQueryRequest();
		request.Report_ID = code;
		// Queries directly through the web method; the reply must carry OkFlag true, and Data
		// holds the progress text.
		StringResultInfo info = parse(LocalServer.reply(h -> WebserviceMethod.ReportQuery(h, 1, request)).obj);
		assertTrue(info.OkFlag);
		return info.Data;
	}

	private static StringResultInfo parse(Object reply) {
		return ParseSoapStringResultInfo.parse((SoapObject) reply);
	}

	private AlertDialog dialogTitled(String title) throws InterruptedException {
		// Polls until the latest dialog is showing with this title, so an older or dismissed
		// dialog does not count.
		LocalServer.until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void type(int id, String value) {
		((TextView) form.findViewById(id)).setText(value);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static ThreadPoolExecutor calls() {
		// The shared web service executor, cast so its task count can be read.
		return (ThreadPoolExecutor) WebServiceExecutorService.INSTANCE.getExecutor();
	}

	private static File png() throws Exception {
		// A 40 by 30 solid green PNG in the app's external files dir, used by both the gallery and
		// the camera tests; each call overwrites the same file.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
