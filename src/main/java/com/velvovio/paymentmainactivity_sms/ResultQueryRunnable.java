/*
 * Runnable wrapper that calls the SMS layout's getResult when run.
 */
package com.velvovio.paymentmainactivity_sms;

final class ResultQueryRunnable implements Runnable {
	private ChinaunicomSMSPaymentLatyout smsLayout;
	
	ResultQueryRunnable(ChinaunicomSMSPaymentLatyout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void run() {
		smsLayout.getResult();
	}
	
}
