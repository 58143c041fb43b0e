/*
 * Robolectric tests of the user's own report list: who is logged in decides which shares it shows,
 * it survives a reload during scrolling, a report filed from its camera button joins it, and the
 * avatar leads to the personal centre. Each test logs a user in through LoadingUtil before open()
 * builds the activity, and teardown destroys the activity and logs out. The ListView wraps its
 * adapter with a footer whose text says when loading is done, which is how loaded() tells a test
 * to go on. In the wrapped adapter, position 0 holds the avatar and is not a share, so shown()
 * reads from position 1.
 */
package com.dorsaza.zjkssp.activity;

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
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.event.UpdateMyListEvent;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zjkssp.R;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiWoDeJuBaoActivityTest {

	/**
	 * Null until open() runs, which is why teardown checks it.
	 */
	private ActivityController<SuiShouPaiWoDeJuBaoActivity> mine;

	@Before
	public void start() throws Exception {
		LocalServer.start();
	}

	@After
	public void close() {
		if (mine != null) {
			mine.pause().stop().destroy();
		}
		// Logging out here means the next test starts with no user.
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aUserSeesOnlyTheirOwnShares() throws Exception {
		UserPojo user = new UserPojo();
		user.userPhone = "13800000002";
		user.userName = "李华";
		user.userPassword = "123456";
		LoadingUtil.login(RuntimeEnvironment.getApplication(), user);
		open();

		List<ShareListResponse> server = SuiShouPaiJuBaoActivityTest.shares("13800000002");
		// Guards the comparison below, since two empty lists would also be equal.
		assertTrue(server.size() > 0);
		assertEquals(ids(server), ids(shown()));
		for (ShareListResponse share : shown()) {
			assertEquals("13800000002", share.CreatePhone);
		}
		// Row 1 is the first share, and it shows the logged-in user's name.
		assertEquals("李华", ((TextView) row(1).findViewById(R.id.public_flat_adpter_nicheng)).getText().toString());
	}

	@Test
	public void scrollingWhileTheListReloadsKeepsIt() throws Exception {
		UserPojo user = new UserPojo();
		user.userPhone = "13800000002";
		LoadingUtil.login(RuntimeEnvironment.getApplication(), user);
		open();
		ListView list = (ListView) mine.get().findViewById(R.id.listview);

		// The event starts a reload. Scrolling by half the list height while that reload is in
		// flight is the case under test.
		EventBus.getDefault().post(new UpdateMyListEvent());
		list.scrollListBy(list.getHeight() / 2);
		LocalServer.until(this::loaded);

		assertEquals(ids(SuiShouPaiJuBaoActivityTest.shares("13800000002")), ids(shown()));
	}

	@Test
	public void aReportFiledFromTheCameraIconJoinsTheList() throws Exception {
		// A freshly registered user has no shares yet, as the check below confirms.
		SuiShouPaiJuBaoActivityTest.registerAndLogIn();
		open();
		assertEquals(0, shown().size());

		mine.get().findViewById(R.id.button_intomain).performClick();
		Intent started = shadowOf(mine.get()).getNextStartedActivity();
		assertEquals(SuiShouPaiJuBaoActivity.class.getName(), started.getComponent().getClassName());
		// The form is built from the exact intent the list sent, so it gets the same extras.
		SuiShouPaiJuBaoActivity form = Robolectric.buildActivity(SuiShouPaiJuBaoActivity.class, started).setup().get();
		LocalServer.settle();
		((EditText) form.findViewById(R.id.jcjl_weifashuoming)).setText("工地夜间施工噪音大");
		((EditText) form.findViewById(R.id.jcjl_gaiyao)).setText("施工噪音");
		((EditText) form.findViewById(R.id.jcjl_jutiweizhi)).setText("胜利北路");
		form.findViewById(R.id.jcjl_quxian).performClick();
		// Picks item 0 of the district dialog and item 4 of the type dialog. The row check below
		// expects these to appear as the district and type labels.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		form.findViewById(R.id.jcjl_leixing).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		form.findViewById(R.id.activity_province_water_map).performClick();
		// Waits first for the submitted form to finish, then for the list to finish reloading. The
		// new report must reach the list without any manual refresh.
		LocalServer.until(form::isFinishing);
		LocalServer.until(this::loaded);

		assertEquals(1, shown().size());
		View row = row(1);
		assertEquals("工地夜间施工噪音大", ((TextView) row.findViewById(R.id.public_flat_adpter_tianqi)).getText().toString());
		assertEquals("污染地区：桥东区   污染类别：其他类型", ((TextView) row.findViewById(R.id.public_flat_adpter_miaoshu)).getText().toString());
	}

	@Test
	public void theAvatarOpensThePersonalCentre() throws Exception {
		SuiShouPaiJuBaoActivityTest.registerAndLogIn();
		open();

		row(0).findViewById(R.id.public_flat_adpter_user_image).performClick();

		assertEquals(PersonalCenter.class.getName(), shadowOf(mine.get()).getNextStartedActivity().getComponent().getClassName());
		// Opening the personal centre also finishes this screen.
		assertTrue(mine.get().isFinishing());
	}

	private void open() throws Exception {
		mine = Robolectric.buildActivity(SuiShouPaiWoDeJuBaoActivity.class).setup();
		// Returns only after the first load has finished, so tests start from a filled list.
		LocalServer.until(this::loaded);
	}

	/** The list's footer no longer says it is loading. */
	private boolean loaded() {
		ListView list = (ListView) mine.get().findViewById(R.id.listview);
		// The footer is the last item of the outer adapter and is assumed to be a TextView.
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return !footer.getText().toString().equals("正在加载…");
	}

	private Adapter adapter() {
		ListView list = (ListView) mine.get().findViewById(R.id.listview);
		// Unwraps the HeaderViewListAdapter that ListView adds when it has header or footer views,
		// so positions count only the list's own rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private List<ShareListResponse> shown() {
		List<ShareListResponse> shown = new ArrayList<ShareListResponse>();
		for (int i = 1; i < adapter().getCount(); i++) {
			shown.add((ShareListResponse) adapter().getItem(i));
		}
		return shown;
	}

	private View row(int position) {
		return adapter().getView(position, null, (ListView) mine.get().findViewById(R.id.listview));
	}

	private static List<String> ids(List<ShareListResponse> shares) {
		List<String> ids = new ArrayList<String>();
		for (ShareListResponse share : shares) {
			ids.add(share.ShareID);
		}
		return ids;
	}
}
