/*
 * Saves the pay panel XML as UTF-8 into the app-private file Utils.PAY_FILE on a background
 * thread, then signals THREAD_DOWN_PAYXML_END.
 */
package com.elnovex.zpay.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.io.FileOutputStream;

/**
 * 把游戏给的支付面板 XML 写入文件(Utils.PAY_FILE),再通知 THREAD_DOWN_PAYXML_END
 */
public class Thread_WritePayList extends Thread {
	private Activity activity;
	private Handler handler;
	private String xml;

	public Thread_WritePayList(Activity activity, Handler handler, String xml) {
		this.activity = activity;
		this.handler = handler;
		this.xml = xml;
	}

	@Override
	public void run() {
		// A null xml skips the write but still sends the end message, so the waiting side always
		// continues.
		if (xml != null) {
			try {
				// MODE_PRIVATE replaces any earlier contents rather than appending to them.
				FileOutputStream out = activity.openFileOutput(Utils.PAY_FILE, Context.MODE_PRIVATE);
				out.write(xml.getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				// A write failure is only logged. END is still sent, so a reader may find an
				// earlier file or none.
				Utils.Log("Thread_WritePayList", "写入支付面板失败");
			}
		}
		handler.sendEmptyMessage(MSG_TYPE.THREAD_DOWN_PAYXML_END);
	}
}
