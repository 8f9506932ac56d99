/*
 * Runnable wrapper that calls the layout's smsPayment, so that call can run on a separate thread.
 */
package com.velvovio.paymentmainactivity_sms;

final class SmsPaymentRunnable implements Runnable {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	SmsPaymentRunnable(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void run() {
		smsLayout.smsPayment();
	}
	
}
