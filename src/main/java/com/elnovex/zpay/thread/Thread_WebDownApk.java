/*
 * Runs the same download as Thread_DownApk, but stops as soon as the static
 * Dialog_WebView.downFlag reads false.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.dialog.Dialog_WebView;

/**
 * 网页中的下载,停止按钮(Dialog_WebView.downFlag = false)中止下载
 */
public class Thread_WebDownApk extends Thread_DownApk {

	public Thread_WebDownApk(Handler handler, String url, String path) {
		super(handler, url, path);
	}

	@Override
	protected boolean going() {
		// This is read before every buffer write, so flipping the flag stops the download within
		// one 8 KB chunk.
		return Dialog_WebView.downFlag;
	}
}
