/*
 * Posts the version-check form exactly as Thread_Post does, but reports failure with
 * THREAD_CHECK_VERSION_ERROR instead of the login error code, by using the protected five-argument
 * constructor.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;

import java.util.Map;

/**
 * 版本检查;成功发送 THREAD_CHECK_VERSION_LOADING(obj 为应答),失败发送 THREAD_CHECK_VERSION_ERROR
 */
public class Thread_CheckVer extends Thread_Post {

	public Thread_CheckVer(Handler handler, String url, Map<String, String> params) {
		super(handler, url, params, MSG_TYPE.THREAD_CHECK_VERSION_LOADING, MSG_TYPE.THREAD_CHECK_VERSION_ERROR);
	}
}
