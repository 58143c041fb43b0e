/*
 * Drives the share feed on the main screen under Robolectric against LocalServer, checking it
 * against what SuiShouPaiServer reads from the same server. The cases are the first page, paging
 * by scrolling or the footer, pull-to-refresh above and below its threshold, taps that open
 * details, the map or a full-screen picture, and likes from a logged-in, repeating or logged-out
 * user. Each test logs out before and after, so no saved user carries over. open() builds the
 * activity and waits for the first load before finding the list. The helpers read rows through the
 * list's adapter: the header is at position 0 and the footer at the last position.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.widget.DropDownListView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.FullScreenImageActivity;
import com.dorsaza.zjkssp.activity.LoginActivity;
import com.dorsaza.zjkssp.activity.MainActivityKuNew;
import com.dorsaza.zjkssp.activity.SuiSHouPaiJuBaoXiangQingActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiMap;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiMainFragmentTest {

	/**
	 * Kept so close() can take the activity down. It stays null in any test that never calls
	 * open().
	 */
	private ActivityController<MainActivityKuNew> controller;
	private MainActivityKuNew activity;
	private DropDownListView list;

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
		// Logging out first makes the feed load as nobody, so every test starts from the same user
		// state.
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		if (controller != null) {
			// Steps back through the lifecycle in order only when an activity was built.
			controller.pause().stop().destroy();
		}
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	private void open() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivityKuNew.class).setup();
		activity = controller.get();
		// setup() only starts the first page request, so the list is read after its reply has been
		// handled.
		SuiShouPaiServer.awaitReplies();
		list = (DropDownListView) activity.findViewById(R.id.listview);
	}

	@Test
	public void theFirstPageShowsTheServersTenNewestSharesInItsOrder() throws Exception {
		// Read before open() so both views come from the same server state.
		List<ShareListResponse> first = SuiShouPaiServer.page(1);
		open();

		// The feed checks need a full first page, so the server must hold at least 10 shares.
		assertEquals(10, first.size());
		assertEquals(ids(first), shown());
		// Content is HTML, and the row shows the rendered text, so both sides are compared as
		// plain text.
		assertEquals(Html.fromHtml(first.get(0).Content).toString(), text(row(0), R.id.public_flat_adpter_tianqi));
		assertEquals("点击加载更多", footer().getText().toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheRestAndThenReportsNoMore() throws Exception {
		List<ShareListResponse> all = SuiShouPaiServer.all();
		open();
		// Up to five rounds. Each round scrolls half a screen at a time until the list cannot go
		// further, idling the main looper so the scroll listener runs. It then waits for the page
		// that the scroll requested. The loop stops early once the footer shows the no-more text,
		// and the cap keeps it finite.
		for (int i = 0; i < 5 && !"没有更多了".equals(footer().getText().toString()); i++) {
			while (list.canScrollList(1)) {
				list.scrollListBy(list.getHeight() / 2);
				shadowOf(Looper.getMainLooper()).idle();
			}
			SuiShouPaiServer.awaitReplies();
		}

		// With only one page the test would not exercise paging at all.
		assertTrue(all.size() > 10);
		assertEquals(ids(all), shown());
		assertEquals("没有更多了", footer().getText().toString());
	}

	@Test
	public void pullingDownFromTheTopReloadsPageOne() throws Exception {
		UserPojo user = SuiShouPaiServer.register();
		open();
		// Loading page 2 first means a real reload must shrink the list back to exactly page 1.
		footer().performClick();
		SuiShouPaiServer.awaitReplies();
		assertTrue(shown().size() > 10);
		ShareListResponse top = SuiShouPaiServer.page(1).get(0);
		// Liking on the server after the feed has loaded means only a fresh load can show the new
		// count in row 0.
		SuiShouPaiServer.like(top.ShareID, user);

		// Pulls five header heights plus 20 px, just past the reload threshold. The short-pull
		// test uses the same measure minus 5 px.
		drag(header().getHeight() * 5 + 20);
		SuiShouPaiServer.awaitReplies();

		assertEquals(ids(SuiShouPaiServer.page(1)), shown());
		assertEquals(String.valueOf(Integer.parseInt(top.PraiseCount) + 1), text(row(0), R.id.public_flat_adpter_up));
		assertEquals("点击加载更多", footer().getText().toString());
	}

	@Test
	public void scrollingWhileAPullDownReloadsKeepsTheList() throws Exception {
		open();
		drag(header().getHeight() * 5 + 20);
		// Scrolls while the reload reply is still outstanding. The list must still end up holding
		// page 1.
		list.scrollListBy(list.getHeight() / 2);
		SuiShouPaiServer.awaitReplies();

		assertEquals(ids(SuiShouPaiServer.page(1)), shown());
	}

	@Test
	public void aPullShorterThanFiveHeaderHeightsDoesNotReload() throws Exception {
		open();
		footer().performClick();
		SuiShouPaiServer.awaitReplies();
		List<String> before = shown();

		// Five px short of five header heights, so the list must keep both loaded pages.
		drag(header().getHeight() * 5 - 5);
		SuiShouPaiServer.awaitReplies();

		assertEquals(before, shown());
	}

	@Test
	public void tappingARowOpensTheDetailsOfThatShare() throws Exception {
		open();
		row(1).performClick();

		// Reads the intent that the click started; Robolectric does not launch the next screen.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SuiSHouPaiJuBaoXiangQingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(shown().get(1), ((ShareListResponse) next.getParcelableExtra("ShiTiLei")).ShareID);
	}

	@Test
	public void tappingTheAddressOpensTheMapWithThatShare() throws Exception {
		// The share must be among the rows on the first page, since its row is looked up in the
		// loaded feed.
		ShareListResponse share = SuiShouPaiServer.first(s -> !s.ShareAddress.isEmpty());
		open();
		View row = row(shown().indexOf(share.ShareID));
		assertEquals(share.ShareAddress, text(row, R.id.tianjiaweizhi));
		row.findViewById(R.id.tianjiaweizhi).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SuiShouPaiMap.class.getName(), next.getComponent().getClassName());
		assertEquals(share.ShareID, ((ShareListResponse) next.getParcelableExtra("ShareListone")).ShareID);
	}

	@Test
	public void tappingAThumbnailOpensThatPictureFullScreen() throws Exception {
		// A ";" means at least two attachments. In each entry, the part after the comma is the
		// file name joined to IMAGE_URL. For "a,b.jpg;c,d.jpg" the last thumbnail should open
		// IMAGE_URL + "d.jpg".
		ShareListResponse share = SuiShouPaiServer.first(s -> s.AttachList.contains(";"));
		String[] pics = share.AttachList.split(";");
		open();
		RecyclerView gallery = (RecyclerView) row(shown().indexOf(share.ShareID)).findViewById(R.id.recycler_view);
		// The gallery must hold one child per attachment, so the last child matches the last
		// entry.
		assertEquals(pics.length, gallery.getChildCount());
		gallery.getChildAt(pics.length - 1).findViewById(R.id.image_gridview).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenImageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(WebServiceConfig.IMAGE_URL + pics[pics.length - 1].split(",")[1], next.getStringExtra("img"));
	}

	@Test
	public void aLikeShowsTheCountPlusOneAndTheServerKeepsIt() throws Exception {
		open();
		// Logging in after open() means the feed loaded as nobody, and the click must still use
		// the user saved now.
		LoadingUtil.login(activity, SuiShouPaiServer.register());
		String id = shown().get(0);
		// The count is read from the server before the click, so the comparison does not rest on
		// the row alone.
		int before = Integer.parseInt(SuiShouPaiServer.share(id).PraiseCount);

		row(0).findViewById(R.id.public_flat_adpter_up).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals(String.valueOf(before + 1), text(row(0), R.id.public_flat_adpter_up));
		assertEquals(String.valueOf(before + 1), SuiShouPaiServer.share(id).PraiseCount);
	}

	@Test
	public void aSecondLikeFromTheSameUserShowsTheRefusalAndKeepsTheCount() throws Exception {
		UserPojo user = SuiShouPaiServer.register();
		String id = SuiShouPaiServer.page(1).get(0).ShareID;
		// The like is made before open(), so the row already shows the counted like when the
		// second one is tried.
		SuiShouPaiServer.like(id, user);
		open();
		LoadingUtil.login(activity, user);
		String count = text(row(0), R.id.public_flat_adpter_up);

		row(0).findViewById(R.id.public_flat_adpter_up).performClick();
		SuiShouPaiServer.awaitReplies();

		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(count, text(row(0), R.id.public_flat_adpter_up));
		assertEquals(count, SuiShouPaiServer.share(id).PraiseCount);
	}

	@Test
	public void aLikeWhileLoggedOutOpensLoginAndSendsNothing() throws Exception {
		open();
		String id = shown().get(0);
		String count = text(row(0), R.id.public_flat_adpter_up);

		row(0).findViewById(R.id.public_flat_adpter_up).performClick();
		SuiShouPaiServer.awaitReplies();

		// A logged-out like must open LoginActivity and leave the count the same both on screen
		// and on the server.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(count, text(row(0), R.id.public_flat_adpter_up));
		assertEquals(count, SuiShouPaiServer.share(id).PraiseCount);
	}

	/**
	 * Builds a synthetic vertical drag at mid-width: DOWN at y=5, five MOVE events 20 ms apart
	 * each adding a fifth of the pull, then UP at 5+pull. With a pull of 100, the moves land at
	 * 25, 45, 65, 85 and 105.
	 */
	private void drag(int pull) {
		long down = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, 5 + pull * i / 5f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, 5 + pull, 0));
	}

	/**
	 * setSelection scrolls the list so the row is laid out (offset past the headers), and idling
	 * applies the layout. The child index is the adapter position minus the first visible
	 * position, because only visible rows exist as children.
	 */
	private View row(int position) {
		list.setSelection(position + list.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private TextView header() {
		// Adapter position 0 is the pull-down header row. The cast assumes it is a TextView.
		return (TextView) list.getAdapter().getView(0, null, list);
	}

	private TextView footer() {
		// The last adapter position is the footer that shows the paging text.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	/**
	 * Collects share ids in list order, skipping header and footer rows.
	 */
	private List<String> shown() {
		List<String> ids = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			ids.add(((ShareListResponse) list.getItemAtPosition(i)).ShareID);
		}
		return ids;
	}

	private static List<String> ids(List<ShareListResponse> shares) {
		List<String> ids = new ArrayList<String>();
		for (ShareListResponse s : shares) {
			ids.add(s.ShareID);
		}
		return ids;
	}

	/**
	 * Reads the text of one TextView inside a row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
