/*
 * Runnable wrapper that calls the layout's getResult, so that call can run on a separate thread.
 */
package com.velvovio.paymentmainactivity_sms;

final class ResultQueryRunnable implements Runnable {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	ResultQueryRunnable(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void run() {
		smsLayout.getResult();
	}
	
}
