package com.elnovex.zpay.thread;

import android.os.Handler;
import android.os.Message;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.util.Map;

/**
 * 版本检查;成功发送 THREAD_CHECK_VERSION_LOADING(obj 为应答),失败发送 THREAD_CHECK_VERSION_ERROR
 */
public class Thread_CheckVer extends Thread {
	private Handler handler;
	private String url;
	private Map<String, String> params;

	public Thread_CheckVer(Handler handler, String url, Map<String, String> params) {
		this.handler = handler;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		String body = Utils.post(url, params);
		if (body == null) {
			handler.sendEmptyMessage(MSG_TYPE.THREAD_CHECK_VERSION_ERROR);
		} else {
			handler.sendMessage(Message.obtain(handler, MSG_TYPE.THREAD_CHECK_VERSION_LOADING, body));
		}
	}
}
