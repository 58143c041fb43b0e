// Local stand-in for the app's remote services (see README): the news site the news tab reads
// (www.zjkepb.gov.cn). GET list.aspx?page=N&cid=7: one page of the news list, newest first, each item a
// <div class="summary"> with its title link (.title > a, href show.aspx?id=N, relative) and its date
// (.foot > span), and an <a title="后页"> link while more pages remain; GET show.aspx?id=N: the article,
// its text in <div id="content">. The items are data.txt's news table, dated relative to today.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class News {

	static final String LIST = "/list.aspx";
	static final String SHOW = "/show.aspx";
	/** The one column the app reads: 新闻公告. */
	static final String CID = "7";
	static final int PAGE_SIZE = 10;
	static final String SITE = "张家口市环境保护局";

	static final class Item {
		int id, daysAgo;
		String title;
		String[] paragraphs;

		String date() {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -daysAgo);
			return String.format("%1$tY-%1$tm-%1$td", c);
		}
	}

	private News() {
	}

	static void register() {
		Server.page(LIST, News::list);
		Server.page(SHOW, News::show);
	}

	/** data.txt's news, newest first (fewest days ago, then the higher id). */
	static List<Item> items() {
		List<Item> list = new ArrayList<Item>();
		for (Map<String, String> r : Data.table("news")) {
			Item n = new Item();
			n.id = Integer.parseInt(r.get("id"));
			n.daysAgo = Integer.parseInt(r.get("daysAgo"));
			n.title = r.get("title");
			n.paragraphs = r.get("body").split("\\|");
			list.add(n);
		}
		Collections.sort(list, new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				return a.daysAgo != b.daysAgo ? Integer.compare(a.daysAgo, b.daysAgo) : Integer.compare(b.id, a.id);
			}
		});
		return list;
	}

	static void list(HttpExchange ex) throws Exception {
		if (!get(ex, LIST)) {
			return;
		}
		Map<String, String> q = query(ex);
		String cid = q.containsKey("cid") ? q.get("cid") : CID;
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(q.get("page").trim()));
		} catch (RuntimeException e) {
			// no or bad page: the first
		}
		List<Item> all = CID.equals(cid.trim()) ? items() : new ArrayList<Item>();
		int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		StringBuilder b = new StringBuilder();
		b.append(head("新闻公告")).append("<div class=\"list\">\n");
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			Item n = all.get(i);
			b.append("<div class=\"summary\"><div class=\"title\"><a href=\"show.aspx?id=").append(n.id).append("\" target=\"_blank\">")
					.append(Reply.esc(n.title)).append("</a></div><div class=\"intro\">").append(Reply.esc(n.paragraphs[0]))
					.append("</div><div class=\"foot\"><span>").append(n.date()).append("</span></div></div>\n");
		}
		b.append("</div>\n<div class=\"pager\">第").append(Math.min(page, pages)).append("/").append(pages).append("页");
		if (page > 1) {
			b.append(" <a title=\"前页\" href=\"").append(listHref(Math.min(page, pages + 1) - 1, cid)).append("\">前页</a>");
		}
		if (page < pages) {
			b.append(" <a title=\"后页\" href=\"").append(listHref(page + 1, cid)).append("\">后页</a>");
		}
		b.append("</div>\n").append(TAIL);
		Server.send(ex, 200, "text/html; charset=utf-8", b.toString());
	}

	static void show(HttpExchange ex) throws Exception {
		if (!get(ex, SHOW)) {
			return;
		}
		String id = query(ex).get("id");
		Item n = null;
		for (Item i : items()) {
			if (id != null && String.valueOf(i.id).equals(id.trim())) {
				n = i;
			}
		}
		if (n == null) {
			Server.send(ex, 404, "text/html; charset=utf-8", head("页面不存在") + "<p>您访问的新闻不存在。</p>\n" + TAIL);
			return;
		}
		StringBuilder b = new StringBuilder();
		b.append(head(n.title)).append("<h1>").append(Reply.esc(n.title)).append("</h1>\n<div class=\"info\">发布时间：")
				.append(n.date()).append("　来源：").append(SITE).append("</div>\n<div id=\"content\">");
		for (String p : n.paragraphs) {
			b.append("<p>").append(Reply.esc(p.trim())).append("</p>");
		}
		b.append("</div>\n").append(TAIL);
		Server.send(ex, 200, "text/html; charset=utf-8", b.toString());
	}

	static String listHref(int page, String cid) {
		return "list.aspx?page=" + page + "&amp;cid=" + Reply.esc(cid);
	}

	static String head(String title) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + Reply.esc(title) + " - " + SITE
				+ "</title></head>\n<body>\n";
	}

	static final String TAIL = "</body></html>\n";

	/** Only GET of exactly this path; else answers 404 or 405 and returns false. */
	private static boolean get(HttpExchange ex, String path) throws Exception {
		if (!ex.getRequestURI().getPath().equals(path)) {
			Server.send(ex, 404, "text/plain; charset=utf-8", "not found: " + ex.getRequestURI().getPath());
			return false;
		}
		if (!"GET".equals(ex.getRequestMethod())) {
			Server.send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
			return false;
		}
		return true;
	}

	static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return m;
	}
}
