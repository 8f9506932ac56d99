/*
 * Wraps a layout so its smsPayment call can be handed off and run later as a Runnable.
 */
package com.velvovio.paymentmainactivity_sms;

final class SmsPaymentRunnable implements Runnable {
	private ChinaunicomSMSPaymentLatyout smsLayout;
	
	SmsPaymentRunnable(ChinaunicomSMSPaymentLatyout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void run() {
		smsLayout.smsPayment();
	}
	
}
