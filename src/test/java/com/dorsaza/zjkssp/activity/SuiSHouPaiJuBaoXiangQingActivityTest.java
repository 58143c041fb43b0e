/*
 * Robolectric tests for the share-details screen. A share taken from SuiShouPaiServer is passed in
 * the "ShiTiLei" extra, and the test waits for the screen's requests. The comment list, the
 * comment box and the like count are then compared with what the server holds before and after an
 * action. The login session is cleared before and after every test. Tests that post register a
 * fresh user and log in after the screen has opened. List position i matches the server's review i
 * and floor i+1.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class SuiSHouPaiJuBaoXiangQingActivityTest {

	/** A seeded share whose comments include a reply (seed comment 2 answers comment 1). */
	private static final String SHARE_WITH_A_REPLY = "2";

	private ActivityController<SuiSHouPaiJuBaoXiangQingActivity> controller;
	private SuiSHouPaiJuBaoXiangQingActivity activity;
	private ListView comments;
	private EditText box;

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
		// LoadingUtil keeps the login at application level, so it is cleared to start each test
		// logged out.
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	private void open(ShareListResponse share) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuiSHouPaiJuBaoXiangQingActivity.class).putExtra("ShiTiLei", share);
		controller = Robolectric.buildActivity(SuiSHouPaiJuBaoXiangQingActivity.class, intent).setup();
		activity = controller.get();
		// Waits for the comment list request the screen sends when it is created.
		SuiShouPaiServer.awaitReplies();
		comments = (ListView) activity.findViewById(R.id.mylistview);
		box = (EditText) activity.findViewById(R.id.pingllun);
	}

	@Test
	public void itListsTheSharesCommentsByFloor() throws Exception {
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		List<ShareReviewListResponse> expected = SuiShouPaiServer.reviews(share.ShareID);
		open(share);

		assertEquals(expected.size(), comments.getCount());
		for (int i = 0; i < expected.size(); i++) {
			View row = row(i);
			// Floors count from 1: position 0 is labelled "1楼".
			assertEquals((i + 1) + "楼", text(row, R.id.item_user_fllow));
			assertEquals(expected.get(i).CreateName, text(row, R.id.item_user_name));
			// ReviewContent is HTML, so it is compared after rendering to plain text.
			assertEquals(Html.fromHtml(expected.get(i).ReviewContent).toString(), text(row, R.id.item_comment));
		}
	}

	@Test
	public void aCommentIsSentListedAndKeptByTheServer() throws Exception {
		UserPojo user = SuiShouPaiServer.register();
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		int before = SuiShouPaiServer.reviews(share.ShareID).size();
		open(share);
		// The login comes after the screen opened; the CreateName check below shows the send still
		// uses this user.
		LoadingUtil.login(activity, user);
		String comment = "dust again at dawn " + System.nanoTime();

		box.setText(comment);
		activity.findViewById(R.id.quedingpingllun).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", box.getText().toString());
		// The new comment is added as the last row, at index before.
		assertEquals(before + 1, comments.getCount());
		assertEquals((before + 1) + "楼", text(row(before), R.id.item_user_fllow));
		assertEquals(comment, text(row(before), R.id.item_comment));
		ShareReviewListResponse kept = SuiShouPaiServer.reviews(share.ShareID).get(before);
		assertEquals(comment, kept.ReviewContent);
		assertEquals(user.userName, kept.CreateName);
		// "-1" in both ids marks a top-level comment.
		assertEquals("-1", kept.ParentReviewID);
		assertEquals("-1", kept.TopReviewID);
	}

	@Test
	public void tappingACommentSendsTheReplyWithThatCommentsParentAndTopIds() throws Exception {
		UserPojo user = SuiShouPaiServer.register();
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		List<ShareReviewListResponse> before = SuiShouPaiServer.reviews(share.ShareID);
		int reply = 0;
		// Finds the first review that has a parent; share "2" is seeded with one, otherwise get
		// would run past the list.
		while (before.get(reply).ParentReviewID.equals("-1")) {
			reply++;
		}
		ShareReviewListResponse target = before.get(reply);
		open(share);
		LoadingUtil.login(activity, user);

		row(reply).performClick();
		// Tapping a row fills the box with "回复 " plus the author's name and a colon.
		assertEquals("回复 " + target.CreateName + ":", box.getText().toString());
		// append keeps the reply prefix in front of the typed text.
		box.append("agreed");
		activity.findViewById(R.id.quedingpingllun).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		// The new review is the one at the old list size.
		ShareReviewListResponse sent = SuiShouPaiServer.reviews(share.ShareID).get(before.size());
		assertEquals(user.userName, sent.CreateName);
		// The IDs as the screen copies them today; a reply should rather name the tapped comment as its parent.
		assertEquals(target.ParentReviewID, sent.ParentReviewID);
		assertEquals(target.TopReviewID, sent.TopReviewID);
	}

	@Test
	public void aCommentWrittenAfterAReplyIsAPlainCommentAgain() throws Exception {
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		List<ShareReviewListResponse> before = SuiShouPaiServer.reviews(share.ShareID);
		int reply = 0;
		while (before.get(reply).ParentReviewID.equals("-1")) {
			reply++;
		}
		open(share);
		LoadingUtil.login(activity, SuiShouPaiServer.register());
		row(reply).performClick();
		box.append("agreed");
		activity.findViewById(R.id.quedingpingllun).performClick();
		SuiShouPaiServer.awaitReplies();

		// setText replaces the box, and this send must carry "-1" ids, so reply mode ends after
		// the first send.
		box.setText("a word of my own");
		activity.findViewById(R.id.quedingpingllun).performClick();
		SuiShouPaiServer.awaitReplies();

		// The index is one past the old size because the reply was stored first.
		ShareReviewListResponse sent = SuiShouPaiServer.reviews(share.ShareID).get(before.size() + 1);
		assertEquals("a word of my own", sent.ReviewContent);
		assertEquals("-1", sent.ParentReviewID);
		assertEquals("-1", sent.TopReviewID);
	}

	@Test
	public void backWhileReplyingClearsTheBoxAndOnlyTheNextBackCloses() throws Exception {
		open(SuiShouPaiServer.share(SHARE_WITH_A_REPLY));
		// Reply mode starts from a tap even when no one is logged in.
		row(0).performClick();
		assertTrue(box.getText().toString().startsWith("回复 "));

		// The first back only clears the box, and the screen stays open.
		activity.onBackPressed();
		assertEquals("", box.getText().toString());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyCommentIsRefusedAndNothingIsSent() throws Exception {
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		int before = SuiShouPaiServer.reviews(share.ShareID).size();
		open(share);
		LoadingUtil.login(activity, SuiShouPaiServer.register());

		// The box was never filled, so the send has empty text.
		activity.findViewById(R.id.quedingpingllun).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, SuiShouPaiServer.reviews(share.ShareID).size());
	}

	@Test
	public void aLikeOnTheDetailsShowsTheCountPlusOneAndTheServerKeepsIt() throws Exception {
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		// PraiseCount is held as a string.
		int before = Integer.parseInt(share.PraiseCount);
		open(share);
		LoadingUtil.login(activity, SuiShouPaiServer.register());

		activity.findViewById(R.id.public_flat_adpter_up).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals(String.valueOf(before + 1), ((TextView) activity.findViewById(R.id.public_flat_adpter_up)).getText().toString());
		assertEquals(String.valueOf(before + 1), SuiShouPaiServer.share(share.ShareID).PraiseCount);
	}

	@Test
	public void aRefusedLikeOnTheDetailsShowsTheServersReasonAndKeepsTheCount() throws Exception {
		UserPojo user = SuiShouPaiServer.register();
		// The user has already liked the share through the server, so the screen's like is refused
		// as a second one.
		SuiShouPaiServer.like(SHARE_WITH_A_REPLY, user);
		ShareListResponse share = SuiShouPaiServer.share(SHARE_WITH_A_REPLY);
		open(share);
		LoadingUtil.login(activity, user);

		activity.findViewById(R.id.public_flat_adpter_up).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		// The share was fetched after that first like, so its count already includes it.
		assertEquals(share.PraiseCount, ((TextView) activity.findViewById(R.id.public_flat_adpter_up)).getText().toString());
		assertEquals(share.PraiseCount, SuiShouPaiServer.share(share.ShareID).PraiseCount);
	}

	private View row(int position) {
		// Selecting the position and idling the main looper lay out the row. The child index is
		// the position minus the first visible one, so for example position 5 with first visible 3
		// gives child 2.
		comments.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return comments.getChildAt(position - comments.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
