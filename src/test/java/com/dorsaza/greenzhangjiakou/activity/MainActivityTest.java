/*
 * Tests the older main screen, a grid of five cells above a ViewPager. open starts the server,
 * logs out and opens the activity; close waits for server replies, destroys it and logs out.
 * assertChosen checks both the pager page and every cell's text colour, which comes from two
 * Config tables: the chosen cell's row from one, the other cells' rows from the other.
 */
package com.dorsaza.greenzhangjiakou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.Interface.MyOnclick;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.adapter.GridViewAdapter;
import com.dorsaza.greenzhangjiakou.adapter.GridViewAdapter2;
import com.dorsaza.greenzhangjiakou.news.fragment.DTFragment;
import com.dorsaza.greenzhangjiakou.webservice.Config;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.SuiShouPaiFragment;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Cell labels in grid order; index i is also pager item i.
	 */
	private static final String[] LABELS = { "空气", "水质", "污染源", "随手拍", "新闻" };

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
		start();
	}

	@After
	public void close() throws Exception {
		SuiShouPaiServer.awaitReplies();
		controller.pause().stop().destroy();
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theGridSwitchesThePagesAndMarksTheChosenCell() {
		GridView grid = grid();
		assertEquals(LABELS.length, grid.getChildCount());
		for (int i = 0; i < LABELS.length; i++) {
			assertEquals(LABELS[i], label(i).getText().toString());
		}
		assertChosen(0);

		// frame after each click lets the pager and the cells update before the checks.
		grid.getChildAt(4).performClick();
		frame();
		assertChosen(4);
		assertEquals(DTFragment.class, shownPage().getClass());

		grid.getChildAt(3).performClick();
		frame();
		assertChosen(3);
		assertEquals(SuiShouPaiFragment.class, shownPage().getClass());
	}

	@Test
	public void aNewMainStartsOnTheFirstCellAgain() throws Exception {
		// Chooses cell 2 so the restart below must reset the choice to 0.
		grid().getChildAt(2).performClick();
		frame();
		assertChosen(2);

		SuiShouPaiServer.awaitReplies();
		// Replies are awaited first because destroy follows directly.
		controller.pause().stop().destroy();
		start();

		assertChosen(0);
	}

	@Test
	public void aTappedCellReportsItsOwnLabel() {
		List<String> labels = new ArrayList<String>();
		// Records only the label each click reports.
		MyOnclick record = (label, oldSelect, newSelect, isGengduo, select) -> labels.add(label);
		// GridViewAdapter2 must report the LABELS texts and GridViewAdapter column 1 of
		// Config.CaiDanList_Lv1, in that order, two clicks each.
		for (BaseAdapter cells : new BaseAdapter[] { new GridViewAdapter2(main, record), new GridViewAdapter(main, record) }) {
			grid().setAdapter(cells);
			// The new adapter's cells must be laid out before getChildAt can return them.
			frame();
			grid().getChildAt(1).performClick();
			grid().getChildAt(2).performClick();
		}

		assertEquals(Arrays.asList(LABELS[1], LABELS[2], Config.CaiDanList_Lv1[1][1], Config.CaiDanList_Lv1[2][1]), labels);
	}

	@Test
	public void aReleasedBackKeyLeavesTheAnswerToTheDialog() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	private void start() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		SuiShouPaiServer.awaitReplies();
	}

	private void assertChosen(int cell) {
		assertEquals(cell, pager().getCurrentItem());
		for (int i = 0; i < LABELS.length; i++) {
			// Column 2 of the row holds the colour string: CaiDanList_Hei1_2 for the chosen cell,
			// CaiDanList_Lv1_2 for the rest.
			Object[][] look = i == cell ? Config.CaiDanList_Hei1_2 : Config.CaiDanList_Lv1_2;
			// The label is the assertion message, naming the cell whose colour is off.
			assertEquals(LABELS[i], Color.parseColor((String) look[i][2]), label(i).getCurrentTextColor());
		}
	}

	private Object shownPage() {
		// Asks the adapter for the item at the current index; only its class is compared.
		return ((FragmentPagerAdapter) pager().getAdapter()).getItem(pager().getCurrentItem());
	}

	private GridView grid() {
		return (GridView) main.findViewById(R.id.gridview);
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.viewPager);
	}

	private TextView label(int cell) {
		return (TextView) grid().getChildAt(cell).findViewById(R.id.text);
	}

	private static void frame() {
		// Advances the main looper 50 ms so posted click and layout work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
