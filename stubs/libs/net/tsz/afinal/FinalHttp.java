// Stand-in for afinal's FinalHttp: download() fetches a URL into a file on a worker thread over
// HttpURLConnection and reports start, progress and the outcome on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the URL into the file on a new thread and posts every callback to the main thread;
 * download returns nothing here, unlike afinal, whose download returns an HttpHandler that the
 * caller can stop.
 */
public class FinalHttp {
	private static final int TIMEOUT = 15000;

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setConnectTimeout(TIMEOUT);
						conn.setReadTimeout(TIMEOUT);
						status = conn.getResponseCode();
						if (status < 200 || status > 299) {
							throw new IOException(status + " " + conn.getResponseMessage());
						}
						if (file.getParentFile() != null) {
							file.getParentFile().mkdirs();
						}
						final long total = conn.getContentLength();
						long done = 0, shown = 0;
						try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) != -1;) {
								out.write(buf, 0, n);
								done += n;
								if (done - shown >= 65536) {
									shown = done;
									final long current = done;
									main.post(new Runnable() {
										@Override
										public void run() {
											callBack.onLoading(total, current);
										}
									});
								}
							}
						}
						final long current = done;
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onLoading(total, current);
								callBack.onSuccess(file);
							}
						});
					} finally {
						conn.disconnect();
					}
				} catch (final IOException | RuntimeException e) {
					final int errorNo = status;
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
