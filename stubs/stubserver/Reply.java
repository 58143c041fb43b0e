// Local stand-in for the app's remote services (see README): builders for the inner XML of a SOAP
// method's <XResult> element, in the reply shapes the app's parsers read.
package stubserver;

import java.util.List;
import java.util.Map;

public final class Reply {

	private Reply() {
	}

	/** Flat rows: one rowName element per row, holding one element per field in the given order; a missing or null value gives an empty element. Map keys that are not fields are left out. */
	public static String rows(String rowName, String[] fields, List<? extends Map<String, ?>> rows) {
		StringBuilder b = new StringBuilder();
		for (Map<String, ?> row : rows) {
			b.append('<').append(rowName).append('>').append(single(fields, row)).append("</").append(rowName).append('>');
		}
		return b.toString();
	}

	/** One object: its fields directly inside the Result element, in the given order. */
	public static String single(String[] fields, Map<String, ?> row) {
		StringBuilder b = new StringBuilder();
		for (String f : fields) {
			Object v = row.get(f);
			if (v == null || "".equals(v.toString())) {
				b.append('<').append(f).append(" />");
			} else {
				b.append('<').append(f).append('>').append(esc(v.toString())).append("</").append(f).append('>');
			}
		}
		return b.toString();
	}

	/** A .NET DataTable as the wrapper's Data holds it: diffgram → DocumentElement → Table rows. */
	public static String table(String[] fields, List<? extends Map<String, ?>> rows) {
		return "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><DocumentElement xmlns=\"\">"
				+ rows("Table", fields, rows) + "</DocumentElement></diffgr:diffgram>";
	}

	/** Wrapper: OkFlag 1 or 0, ErrMsg (escaped here), Data (already XML: use text() or table()). */
	public static String wrap(boolean ok, String errMsg, String dataXml) {
		return "<OkFlag>" + (ok ? "1" : "0") + "</OkFlag>" + "<ErrMsg>" + esc(errMsg) + "</ErrMsg>" + "<Data>"
				+ (dataXml == null ? "" : dataXml) + "</Data>";
	}

	/** Wrapper, success with plain text (or integer text) Data. */
	public static String ok(Object data) {
		return wrap(true, "", text(data));
	}

	/** Wrapper, success with a table in Data. */
	public static String okTable(String[] fields, List<? extends Map<String, ?>> rows) {
		return wrap(true, "", table(fields, rows));
	}

	/** Wrapper, failure with a message. */
	public static String fail(String errMsg) {
		return wrap(false, errMsg, "");
	}

	/** Plain text content (escaped); null gives "". */
	public static String text(Object s) {
		return s == null ? "" : esc(s.toString());
	}

	public static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				b.append("&amp;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}
}
