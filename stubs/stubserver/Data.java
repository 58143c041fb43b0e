// Local stand-in for the app's remote services (see README): reads the server's own data file,
// data.txt. Format: "[name]" starts a table, its next line holds the column names, each further line
// one row; cells are separated by tabs; blank lines and lines starting with "#" are skipped.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Data {

	private static Map<String, List<Map<String, String>>> tables;

	private Data() {
	}

	/** The rows of a table, each a map column → cell (a missing cell is ""); an absent table is empty. */
	public static synchronized List<Map<String, String>> table(String name) {
		if (tables == null) {
			try {
				tables = load("data.txt");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		List<Map<String, String>> t = tables.get(name);
		return t == null ? Collections.<Map<String, String>>emptyList() : t;
	}

	/** Opens a file of this package: the class-path resource, else stubs/stubserver/name under the working directory. */
	public static InputStream open(String name) throws IOException {
		InputStream in = Data.class.getResourceAsStream(name);
		return in != null ? in : new FileInputStream(new File("stubs/stubserver", name));
	}

	private static Map<String, List<Map<String, String>>> load(String name) throws IOException {
		Map<String, List<Map<String, String>>> all = new HashMap<String, List<Map<String, String>>>();
		BufferedReader r = new BufferedReader(new InputStreamReader(open(name), StandardCharsets.UTF_8));
		try {
			List<Map<String, String>> rows = null;
			String[] head = null;
			for (String line; (line = r.readLine()) != null;) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[")) {
					rows = new ArrayList<Map<String, String>>();
					all.put(line.substring(1, line.indexOf(']')), rows);
					head = null;
				} else if (head == null) {
					head = line.split("\t");
				} else if (rows != null) {
					String[] cells = line.split("\t", -1);
					Map<String, String> row = new LinkedHashMap<String, String>();
					for (int i = 0; i < head.length; i++) {
						row.put(head[i], i < cells.length ? cells[i].trim() : "");
					}
					rows.add(Collections.unmodifiableMap(row));
				}
			}
		} finally {
			r.close();
		}
		return all;
	}
}
