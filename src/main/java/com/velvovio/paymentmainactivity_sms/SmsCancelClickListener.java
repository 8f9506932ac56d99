/*
 * Click listener for the cancel button whose only action is asking the layout to show its timeout
 * dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class SmsCancelClickListener implements View.OnClickListener {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	SmsCancelClickListener(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		smsLayout.showTimeoutDialog();
	}

}
