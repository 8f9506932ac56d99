/*
 * Cancel button for the SMS payment layout; a click only asks the layout to show its timeout
 * dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class SmsCancelClickListener implements View.OnClickListener {
	private ChinaunicomSMSPaymentLatyout smsLayout;
	
	SmsCancelClickListener(ChinaunicomSMSPaymentLatyout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		smsLayout.showTimeoutDialog();
	}

}
