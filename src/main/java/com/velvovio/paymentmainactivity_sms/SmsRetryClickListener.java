/*
 * Retry button listener that acts only while bStarted is true, clearing it first so repeated taps
 * start nothing more until the handler sets the flag again.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class SmsRetryClickListener implements View.OnClickListener {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	SmsRetryClickListener(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		if(smsLayout.bStarted)
        {
            smsLayout.bStarted = false;
            // Shows the charging wait dialog, then starts the layout's task_timeout on a new
            // thread.
            UiFunctions.startWaitDialog(smsLayout.getResources().getString(
        			ResourceTool.GetResourceId(smsLayout.mActivity, "linkpay_sms_chargeing", "string")), smsLayout.dia, smsLayout.mActivity);
            new Thread(smsLayout.task_timeout).start();
        }
	}
	
}
