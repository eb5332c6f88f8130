/*
 * DisplayImage tags the view with the URL, answers from the cache when it can, and otherwise
 * downloads on a shared three-thread pool. The image is decoded with power-of-two downsampling,
 * cached, and posted to the main thread. The cache and pool are static, so every instance and
 * subclass shares them.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

/**
 * 异步加载网络图片到 ImageView, 带内存缓存. 图片下载完时 ImageView 的 tag 仍是这个地址才显示
 */
public class ImageLoader {

	/** 解码后的最长边不超过它 */
	private static final int MAX_SIZE = 1024;
	/**
	 * The budget is one eighth of the maximum heap, counted in bytes through sizeOf; for example,
	 * a 256 MB heap allows 32 MB of bitmaps.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		// The tag is set before this check, so a null or non-http URL still stops any pending load
		// from landing in this view, while its current image stays.
		if (url == null || !url.startsWith("http")) {
			return;
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			byte[] data;
			try {
				InputStream in = conn.getInputStream();
				data = IOUtils.toByteArray(in);
				in.close();
			} finally {
				conn.disconnect();
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// For example, a 3000x2000 image gives 3000, then 1500, then 750, so the sample is 4
			// and it decodes to about 750x500. If the bounds decode fails, the sample stays 1 and
			// the second decode returns null.
			while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIZE) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
