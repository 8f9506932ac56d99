/*
 * Runs on its own thread, checking layout.sendcom every 100 ms until it turns true or timeout ms
 * pass (60000 by default); an interrupt ends it without posting anything.
 */
package com.velvovio.paymentmainactivity_sms;

/**
 * 计费短信发送超时监视:超时仍未收到发送回执时通知超时(消息5)
 */
final class SmsSendRunnable implements Runnable {
	/** 发送超时,毫秒 */
	static long timeout = 60000;

	private ChinaunicomSMSPaymentLayout layout;

	SmsSendRunnable(ChinaunicomSMSPaymentLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		long end = System.currentTimeMillis() + timeout;
		while (!layout.sendcom && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (!layout.sendcom) {
			layout.handler.sendEmptyMessage(5);
		}
	}
}
