/*
 * Compresses a Bitmap to JPEG and builds a whole multipart/form-data body in memory, with
 * teacherId and verification text fields followed by the image as field "file". The body is posted
 * to the API base URL read from preferences plus the upload path, and the JSON reply is parsed.
 * The method returns data.url only when the reply's code is 1; any other code, and any exception
 * on the way, gives "0".
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvivex.kj.config.BaseUrl;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * 上传图片 (multipart/form-data), 返回图片地址, 失败返回 "0"
 */
public class UpFile2 {

	/**
	 * Fixed when the class loads and shared by every upload; the same value must appear in the
	 * Content-Type header and in each part's delimiter.
	 */
	private static final String BOUNDARY = "----XiaoyuanUpload" + System.currentTimeMillis();

	/** size 和 type 调用处总是传 "222" 和 "1", 上传接口不用它们 */
	public static String uploadHead(String uid, String verification, Bitmap bitmap, Context context,
			String fileName, String size, String type) {
		try {
			ByteArrayOutputStream jpg = new ByteArrayOutputStream();
			// Quality 90 out of 100; the image is held in memory twice, once here and once copied
			// into body.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			writeField(body, "teacherId", uid);
			writeField(body, "verification", verification);
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			jpg.writeTo(body);
			body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

			// When no base URL is stored, the default "" leaves only the upload path, and the URL
			// constructor's exception ends in "0".
			String url = PreferenceUtils.getPrefString(context, PreferenceConstants.BASE_API_URL, "")
					+ BaseUrl.UPLOAD;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The declared length must equal the bytes sent; this is why the body is finished in
			// memory before the connection opens.
			conn.setFixedLengthStreamingMode(body.size());
			try {
				OutputStream out = conn.getOutputStream();
				body.writeTo(out);
				out.close();
				InputStream in = conn.getInputStream();
				String retStr = IOUtils.toString(in, "UTF-8");
				in.close();
				JSONObject json = new JSONObject(retStr);
				// A reply without "code", or with a code of 1 but no data.url, throws a JSON
				// exception and the method returns "0".
				if (json.getInt("code") == 1) {
					return json.getJSONObject("data").getString("url");
				}
			} finally {
				// Runs on every path, including the early return of the URL.
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * Writes one text part, made of the delimiter, its header, a blank line and then the value; a
	 * null value is written as the text "null".
	 */
	private static void writeField(ByteArrayOutputStream body, String name, String value) throws Exception {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n").getBytes("UTF-8"));
	}
}
