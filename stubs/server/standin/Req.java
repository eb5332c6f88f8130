/*
 * Stand-in for the app's server: one request's values. Form bodies are parsed leniently (the app writes some
 * values without URL-encoding them); multipart bodies give their fields and files.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> fileNames = new HashMap<String, String>();
	public final String path;

	Req(HttpExchange ex, byte[] body) {
		path = ex.getRequestURI().getPath();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			form(q.getBytes(StandardCharsets.ISO_8859_1));
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			form(body);
		}
	}

	/** The value sent under name, "" when absent. */
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The value sent under name; refused when it is missing or empty. */
	public String need(String name) {
		String v = params.get(name);
		if (v == null || v.trim().length() == 0 || v.equals("null")) {
			throw new StandinServer.Refuse("缺少参数" + name);
		}
		return v;
	}

	/** The row of table whose idKey is the value sent under name; refused when there is none. */
	public JSONObject row(Store store, String table, String idKey, String name) {
		JSONObject o = store.find(table, idKey, need(name));
		if (o == null) {
			throw new StandinServer.Refuse("不存在的" + name);
		}
		return o;
	}

	/** The teacher who sends teacherId (or userId). */
	public JSONObject teacher(Store store) {
		String id = params.containsKey("teacherId") ? need("teacherId") : need("userId");
		JSONObject t = store.find("teachers", "teacherId", id);
		if (t == null) {
			throw new StandinServer.Refuse("用户不存在");
		}
		return t;
	}

	private void form(byte[] body) {
		int start = 0;
		for (int i = 0; i <= body.length; i++) {
			if (i == body.length || body[i] == '&') {
				if (i > start) {
					int eq = start;
					while (eq < i && body[eq] != '=') {
						eq++;
					}
					String k = decode(body, start, eq);
					String v = eq < i ? decode(body, eq + 1, i) : "";
					params.put(k, v);
				}
				start = i + 1;
			}
		}
	}

	/** Percent-decodes where a valid %XX stands, keeps every other byte, then reads UTF-8. */
	static String decode(byte[] b, int from, int to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = from; i < to; i++) {
			int c = b[i] & 0xff;
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < to && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
				out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(byte c) {
		return Character.digit((char) c, 16);
	}

	private void multipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		int pos = text.indexOf(sep);
		while (pos >= 0) {
			int headStart = pos + sep.length();
			if (text.startsWith("--", headStart)) {
				break;
			}
			int headEnd = text.indexOf("\r\n\r\n", headStart);
			int next = text.indexOf("\r\n" + sep, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = text.substring(headStart, headEnd);
			String name = attr(head, "name");
			String file = attr(head, "filename");
			byte[] data = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null) {
				if (file != null) {
					files.put(name, data);
					fileNames.put(name, file);
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}
}
