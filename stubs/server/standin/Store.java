/*
 * Stand-in for the app's server: its store, kept in memory. Tables of rows (JSON objects), started from the
 * data file; ids and SMS codes are made here; uploads are kept and served back under /files/.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	public String base;
	public final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> sms = new HashMap<String, String>();
	private int lastId = 1000;
	private final Random random = new Random();

	public Store(File data) throws Exception {
		JSONObject all = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		for (String name : all.keySet()) {
			if (name.equals("files")) {
				JSONObject f = all.getJSONObject(name);
				for (String k : f.keySet()) {
					files.put(k, f.getString(k).getBytes(StandardCharsets.UTF_8));
				}
				continue;
			}
			JSONArray rows = all.getJSONArray(name);
			List<JSONObject> t = table(name);
			for (int i = 0; i < rows.size(); i++) {
				t.add(rows.getJSONObject(i));
			}
		}
	}

	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** The rows of a table whose fields equal the values given (compared as text): where("t", "k1", v1, "k2", v2). */
	public synchronized List<JSONObject> where(String name, Object... kv) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : table(name)) {
			boolean hit = true;
			for (int i = 0; i < kv.length; i += 2) {
				if (!String.valueOf(kv[i + 1]).equals(row.getString((String) kv[i]))) {
					hit = false;
					break;
				}
			}
			if (hit) {
				out.add(row);
			}
		}
		return out;
	}

	/** The first row that where() finds, or null. */
	public JSONObject find(String name, Object... kv) {
		List<JSONObject> l = where(name, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Adds the row, giving it a new id under idKey (null: no id), and returns it. */
	public synchronized JSONObject insert(String name, String idKey, JSONObject row) {
		if (idKey != null) {
			row.put(idKey, newId());
		}
		table(name).add(row);
		return row;
	}

	public synchronized String newId() {
		return String.valueOf(++lastId);
	}

	public String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** An absolute URL for a path kept in the store ("" stays ""). */
	public String url(String path) {
		if (path == null || path.length() == 0 || path.startsWith("http")) {
			return path == null ? "" : path;
		}
		return base + (path.startsWith("/") ? "" : "/") + path;
	}

	/** Keeps an uploaded file and returns its absolute URL. */
	public synchronized String saveFile(String name, byte[] data) {
		String key = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(key, data);
		return url("/files/" + key);
	}

	/** The stand-in's SMS gateway: makes a code for the phone, keeps it and prints it. */
	public synchronized String sms(String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		sms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	public synchronized boolean checkSms(String mobile, String code) {
		return code != null && code.equals(sms.get(mobile));
	}
}
