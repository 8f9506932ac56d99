/*
 * Downloads url into the file at path on its own thread and reports START, then LOADING
 * percentages, then END or ERROR through handler. Subclasses can override going to stop a download
 * partway.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;
import android.os.Message;

import com.elnovex.utils.MSG_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apk 到 path:THREAD_DOWN_APK_START(arg1 = 100),LOADING(arg1 = 百分比),END(obj = 文件),ERROR
 */
public class Thread_DownApk extends Thread {
	protected Handler handler;
	private String url;
	private String path;

	public Thread_DownApk(Handler handler, String url, String path) {
		this.handler = handler;
		this.url = url;
		this.path = path;
	}

	/** 下载是否继续 */
	protected boolean going() {
		// The default never stops. Returning false throws inside the loop, which deletes the
		// partial file and sends ERROR.
		return true;
	}

	@Override
	public void run() {
		File file = new File(path);
		try {
			// Creates any missing parent directories before writing.
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// START carries 100 in arg1 as the scale that LOADING values reach.
				handler.sendMessage(Message.obtain(handler, MSG_TYPE.THREAD_DOWN_APK_START, 100, 0));
				byte[] buffer = new byte[8192];
				int total = 0, n, percent = -1;
				while ((n = in.read(buffer)) > 0) {
					if (!going()) {
						throw new java.io.IOException("stopped");
					}
					out.write(buffer, 0, n);
					total += n;
					// Long arithmetic keeps total * 100 from overflowing past about 21 MB. For
					// example, 500,000 bytes of 2,000,000 gives 25. An unknown length of -1 keeps
					// the value at 0, so only one LOADING message is sent.
					int now = length > 0 ? (int) (total * 100L / length) : 0;
					// A message is sent only when the whole-number percentage changes.
					if (now != percent) {
						percent = now;
						handler.sendMessage(Message.obtain(handler, MSG_TYPE.THREAD_DOWN_APK_LOADING, percent, 0));
					}
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
			}
			handler.sendMessage(Message.obtain(handler, MSG_TYPE.THREAD_DOWN_APK_END, file));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure deletes the partial file so it is not mistaken for a complete download.
			file.delete();
			handler.sendEmptyMessage(MSG_TYPE.THREAD_DOWN_APK_ERROR);
		}
	}
}
