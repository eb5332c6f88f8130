/*
 * Blocking UTF-8 HTTP helpers on HttpURLConnection, each with 15-second connect and read timeouts.
 * httpGet joins a query string onto the URL and httpPost sends a URL-encoded form body. Both
 * return the whole response body as text through read, which disconnects whether the read succeeds
 * or fails.
 */
package com.fenvivex.kj.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * 同步 HTTP 请求, UTF-8, 在后台线程调用
 */
public class SyncHttp {

	private static final int TIMEOUT = 15000;

	/** GET: url 后接查询串 (url 可以已经以 ? 结尾) */
	public String httpGet(String url, String query) throws Exception {
		String full = url;
		if (query != null && query.length() > 0) {
			// For example, "a?x=1" with "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2"; a URL
			// ending in ? or & is joined directly.
			if (url.endsWith("?") || url.endsWith("&")) {
				full = url + query;
			} else {
				full = url + (url.contains("?") ? "&" : "?") + query;
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return read(conn);
	}

	/** POST 表单, params 为 null 时请求体为空 */
	public String httpPost(String url, List<Parameter> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Parameter p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		}
		byte[] data = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// Content-Length is the encoded byte count, so exactly data.length bytes must be written.
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		return read(conn);
	}

	private String read(HttpURLConnection conn) throws Exception {
		try {
			// For status 400 or above, getInputStream throws, so callers get an exception instead
			// of the error body.
			InputStream in = conn.getInputStream();
			String ret = IOUtils.toString(in, "UTF-8");
			in.close();
			return ret;
		} finally {
			conn.disconnect();
		}
	}
}
