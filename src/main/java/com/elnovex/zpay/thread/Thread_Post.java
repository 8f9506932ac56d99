/*
 * Sends a form POST through Utils.post on its own thread and hands the reply body to the handler
 * under the caller's what code. A null body counts as failure and produces an empty message with
 * errorWhat. The public constructor sets errorWhat to THREAD_LOGIN_ERROR.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;
import android.os.Message;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.util.Map;

/**
 * 表单 POST;成功发送 what(obj 为应答),失败发送 THREAD_LOGIN_ERROR
 */
public class Thread_Post extends Thread {
	private Handler handler;
	private String url;
	private Map<String, String> params;
	private int what;
	private int errorWhat;

	public Thread_Post(Handler handler, String url, Map<String, String> params, int what) {
		this(handler, url, params, what, MSG_TYPE.THREAD_LOGIN_ERROR);
	}

	/**
	 * Protected so that subclasses such as Thread_CheckVer can choose their own error code.
	 */
	protected Thread_Post(Handler handler, String url, Map<String, String> params, int what, int errorWhat) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.what = what;
		this.errorWhat = errorWhat;
	}

	@Override
	public void run() {
		String body = Utils.post(url, params);
		// Only null means failure; an empty string is still delivered under what as a successful
		// reply.
		if (body == null) {
			handler.sendEmptyMessage(errorWhat);
		} else {
			handler.sendMessage(Message.obtain(handler, what, body));
		}
	}
}
