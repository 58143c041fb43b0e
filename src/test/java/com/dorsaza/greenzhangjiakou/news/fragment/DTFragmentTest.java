/*
 * Checks the news tab of the main activity against the live list pages of the site
 * WebServiceConfig.server resolves, parsed independently with jsoup. Each test starts logged out,
 * opens the tab and keeps its ListView; shown and footer read rows straight from the adapter,
 * while served and page fetch the same pages over OkHttp to build the expectations. Tests wait
 * with LocalServer.until for the list to reach the expected size before asserting.
 */
package com.dorsaza.greenzhangjiakou.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.MainActivityNew;
import com.dorsaza.greenzhangjiakou.news.activity.YQContentActivity;
import com.dorsaza.greenzhangjiakou.news.entity.YuQing;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

@RunWith(RobolectricTestRunner.class)
public class DTFragmentTest {

	/**
	 * Base address used both for the test's own fetches and as the article's expected base URL.
	 */
	private static final String SITE = WebServiceConfig.server("http://www.zjkepb.gov.cn/");

	private ActivityController<MainActivityNew> controller;
	private MainActivityNew main;
	private View news;
	private ListView list;

	@Before
	public void openNews() throws Exception {
		LocalServer.start();
		// Logging out before and after keeps a login from another test from changing the tab.
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		main = controller.get();
		main.findViewById(R.id.main_radio_5).performClick();
		// Idling the main looper lets the tab switch complete before the fragment's view is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : main.getSupportFragmentManager().getFragments()) {
			if (page instanceof DTFragment) {
				news = page.getView();
			}
		}
		list = (ListView) news.findViewById(R.id.adapter_listview_child_list);
	}

	@After
	public void close() throws Exception {
		LocalServer.settle();
		controller.pause().stop().destroy();
		LoadingUtil.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theNewsTabListsTheFirstPageAndARowOpensItsArticle() throws Exception {
		List<String> page1 = served(1);
		LocalServer.until(() -> shown().size() == page1.size());

		assertEquals("新闻公告", ((TextView) news.findViewById(R.id.head_title_text)).getText().toString());
		assertEquals(page1, shown());
		assertEquals("点击加载更多", footer());

		// The position counts past the list's header views, so the third data row is clicked.
		int position = list.getHeaderViewsCount() + 2;
		list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(YQContentActivity.class.getName(), open.getComponent().getClassName());
		YuQing item = (YuQing) open.getSerializableExtra("data");
		// A shown row is title and date joined by a space, so the passed entity must give the same
		// pair.
		assertEquals(page1.get(2), item.title + " " + item.pubdate);
		YQContentActivity article = Robolectric.buildActivity(YQContentActivity.class, open).setup().get();
		WebView content = (WebView) article.findViewById(R.id.activity_yq_content_text);
		// The article content is loaded later; waiting for loadDataWithBaseURL keeps the
		// assertions from reading it early.
		LocalServer.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);

		assertEquals(item.title, ((TextView) article.findViewById(R.id.activity_yq_content_name)).getText().toString());
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(content).getLastLoadDataWithBaseURL();
		assertEquals(SITE, loaded.baseUrl);
		// The web view must get the article page's #content HTML, with the site as base so
		// relative links resolve.
		assertEquals(page(item.url).select("#content").html(), loaded.data);
		assertEquals(page(item.url).select("h1").text(), item.title);
	}

	@Test
	public void loadingAtTheBottomAddsPagesUntilOneHasNoNextLink() throws Exception {
		List<String> all = served(1);
		LocalServer.until(() -> shown().size() == all.size());
		// Starting at page 2, loads pages for as long as the previous one has a next link; each
		// pass appends the page's items and clicks the footer.
		for (int page = 2; hasNext(page - 1); page++) {
			all.addAll(served(page));
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			// The wait also requires the footer to leave its loading text, so the next click is
			// not made mid-load.
			LocalServer.until(() -> shown().size() == all.size() && !"正在加载…".equals(footer()));
		}

		assertTrue(all.size() > served(1).size());
		assertEquals(all, shown());
		assertEquals("没有更多了", footer());

		// After the last page, another click must add nothing and keep the end text.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		LocalServer.settle();
		assertEquals(all, shown());
		assertEquals("没有更多了", footer());
	}

	@Test
	public void aPageThatFailsToLoadCanBeAskedForAgain() throws Exception {
		List<String> all = served(1);
		LocalServer.until(() -> shown().size() == all.size());
		String server = System.getProperty("zjk.server");
		// Nothing is expected to listen on port 1 locally, so the load fails; the finally restores
		// the property so later requests and tests reach the real server.
		System.setProperty("zjk.server", "http://127.0.0.1:1/");
		try {
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			// A failed load must bring the footer back to its clickable text, and a retry then
			// appends page 2.
			LocalServer.until(() -> "点击加载更多".equals(footer()));
		} finally {
			System.setProperty("zjk.server", server);
		}
		assertEquals("点击加载更多", footer());

		all.addAll(served(2));
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		LocalServer.until(() -> shown().size() == all.size());
		assertEquals(all, shown());
	}

	private List<String> shown() {
		List<String> rows = new ArrayList<String>();
		// Walks the adapter positions between headers and footers, building each row with getView
		// rather than reading laid-out children, so rows off screen are included.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.adapter_yuqing_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.adapter_yuqing_date)).getText());
		}
		return rows;
	}

	private String footer() {
		// The footer is the adapter's last view and must be a TextView.
		return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
	}

	private View row(int position) {
		// Selecting and idling lays the row out so a real child can be clicked; the child index is
		// relative to the first visible position.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static List<String> served(int page) throws Exception {
		List<String> items = new ArrayList<String>();
		for (Element summary : listPage(page).select(".summary")) {
			// Each summary's title link and first footer span, joined in the same format shown
			// builds.
			items.add(summary.select(".title > a").first().text() + " " + summary.select(".foot > span").first().text());
		}
		return items;
	}

	private static boolean hasNext(int page) throws Exception {
		return !listPage(page).select("a[title=后页]").isEmpty();
	}

	private static Document listPage(int page) throws Exception {
		return page("list.aspx?page=" + page + "&cid=7");
	}

	private static Document page(String href) throws Exception {
		Request request = new Request.Builder().url(SITE + href).get().build();
		return Jsoup.parse(new OkHttpClient().newCall(request).execute().body().string());
	}
}
