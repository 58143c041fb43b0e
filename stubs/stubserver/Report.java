// Local stand-in for the app's remote services (see README): the report service
// HuanJingXinXi/WS/ReportWebService.asmx of the report form (ReportActivity). ReportSubmit stores a
// report and answers its query code in Data; ReportQuery answers, for a code, the report and how far
// it has got (accepted, handed to the district's bureau, settled: by the time since it was sent), or
// an empty Data for an unknown code. Reports live in memory for the server's life, seeded from
// data.txt's reports table.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Report {

	static final String SERVICE = "ReportWebService.asmx";
	/** A new report is being checked for this long, then handed on; settled a day after it was sent. */
	static final long CHECKING = 10 * 60000L, SETTLING = 24 * 3600000L;
	static final String DEFAULT_RESULT = "经现场核查，已责令相关单位限期整改，我局将持续跟踪。";

	static final class Item {
		String code, name, department, phone, email, address, postCode, title, place, content, creatorPhone, result;
		long time;
		List<String> files = new ArrayList<String>();
	}

	private static final List<Item> reports = new ArrayList<Item>();
	private static int last;

	private Report() {
	}

	static void register() {
		seed(System.currentTimeMillis());
		Server.soap(SERVICE, "ReportSubmit", Report::submit);
		Server.soap(SERVICE, "ReportQuery", p -> query(p.get("Report_ID")));
	}

	static void seed(long start) {
		for (Map<String, String> r : Data.table("reports")) {
			Item i = new Item();
			i.code = r.get("code");
			i.time = (start - Math.round(Double.parseDouble(r.get("hoursAgo")) * 3600000)) / 1000 * 1000;
			i.name = r.get("name");
			i.department = "";
			i.phone = "";
			i.email = "";
			i.address = "";
			i.postCode = "";
			i.creatorPhone = "";
			i.title = r.get("title");
			i.place = r.get("place");
			i.content = r.get("content");
			i.result = r.get("result");
			reports.add(i);
			last = Math.max(last, Integer.parseInt(i.code.substring(2)));
		}
	}

	/** The app sends "  " (Email " ") for a field left empty: stored as "". */
	static String submit(Map<String, String> p) {
		if (Share.blank(p.get("Title")) || Share.blank(p.get("Place")) || Share.blank(p.get("Content"))) {
			return Reply.fail("标题、地点和内容为必填项");
		}
		String attach = Share.nz(p.get("AttachList")).trim();
		List<String> files = attach.isEmpty() || "[]".equals(attach) ? new ArrayList<String>() : Share.files(attach);
		if (files == null) {
			return Reply.fail("附件信息格式错误");
		}
		Item i = new Item();
		i.code = String.format(Locale.ROOT, "JB%06d", ++last);
		i.time = System.currentTimeMillis() / 1000 * 1000;
		i.name = field(p, "Name");
		i.department = field(p, "Department");
		i.phone = field(p, "Phone");
		i.email = field(p, "Email");
		i.address = field(p, "Address");
		i.postCode = field(p, "PostCode");
		i.title = field(p, "Title");
		i.place = field(p, "Place");
		i.content = field(p, "Content");
		i.creatorPhone = field(p, "CeaterPhone");
		i.result = "";
		i.files.addAll(files);
		reports.add(i);
		return Reply.ok(i.code);
	}

	static String query(String code) {
		Item r = null;
		for (Item i : reports) {
			if (code != null && i.code.equalsIgnoreCase(code.trim())) {
				r = i;
			}
		}
		if (r == null) {
			return Reply.ok("");
		}
		long age = System.currentTimeMillis() - r.time;
		String state;
		if (age < CHECKING) {
			state = "已受理，正在审核";
		} else if (age < SETTLING) {
			state = "审核通过，已转交" + r.place + "环保部门调查处理";
		} else {
			state = "已办结。处理结果：" + (r.result.isEmpty() ? DEFAULT_RESULT : r.result);
		}
		return Reply.ok("查询码：" + r.code + "\n举报标题：" + r.title + "\n举报地点：" + r.place + "\n提交时间："
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(r.time))
				+ (r.files.isEmpty() ? "" : "\n附件：" + r.files.size() + "个") + "\n处理进度：" + state);
	}

	private static String field(Map<String, String> p, String name) {
		return Share.nz(p.get(name)).trim();
	}
}
