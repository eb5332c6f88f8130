/*
 * Stand-in for the app's server (the real one is not to be had). It answers the app's form POSTs in the
 * app's envelope {"code":1,"msg":"...","data":...}, computed from the in-memory Store, which starts from
 * stubs/server/data.json (what the student app and the web portal would have made). Binds 127.0.0.1 only.
 * The endpoints of each part of the app are in the *Api classes beside this file.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandinServer {

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** Thrown by a handler for what a server would refuse: the app gets code 0 and this msg. */
	public static class Refuse extends RuntimeException {
		public Refuse(String msg) {
			super(msg);
		}
	}

	public final Store store;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	public StandinServer(int port, File dataFile) throws Exception {
		store = new Store(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		CommonApi.register(this);
		AccountApi.register(this);
		HomeApi.register(this);
		BanjiApi.register(this);
		KetangApi.register(this);
		KechengApi.register(this);
		KeshiApi.register(this);
		ZuoyeApi.register(this);
		http.start();
		store.base = baseUrl();
	}

	/** Starts on a free loopback port with the data file of stubs/server. */
	public static StandinServer start() throws Exception {
		return new StandinServer(0, new File("stubs/server/data.json"));
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	public static JSONObject ok(String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("code", 1);
		o.put("msg", msg);
		o.put("data", data == null ? "" : data);
		return o;
	}

	public static JSONObject ok(Object data) {
		return ok("操作成功", data);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			byte[] out;
			String type = "application/json; charset=utf-8";
			int status = 200;
			if (path.startsWith("/files/")) {
				out = store.files.get(path.substring(7));
				type = "application/octet-stream";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				Handler h = routes.get(path);
				JSONObject ans;
				if (h == null) {
					status = 404;
					ans = fail("no such endpoint " + path);
				} else {
					Req r = new Req(ex, body);
					synchronized (store) {
						try {
							Object res = h.handle(r);
							ans = res instanceof JSONObject && ((JSONObject) res).containsKey("code") ? (JSONObject) res : ok(res);
						} catch (Refuse e) {
							ans = fail(e.getMessage());
						}
					}
				}
				out = ans.toJSONString().getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("code", 0);
		o.put("msg", msg);
		o.put("data", "");
		return o;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/** Runs the stand-in on the port given (0 = a free one) until it is killed. */
	public static void main(String[] args) throws Exception {
		StandinServer s = new StandinServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File("stubs/server/data.json"));
		System.out.println("stand-in server at " + s.baseUrl());
	}
}
