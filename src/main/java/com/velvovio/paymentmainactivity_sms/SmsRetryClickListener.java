package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class SmsRetryClickListener implements View.OnClickListener {
	private ChinaunicomSMSPaymentLatyout smsLayout;
	
	SmsRetryClickListener(ChinaunicomSMSPaymentLatyout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		if(smsLayout.active)
        {
            smsLayout.active = false;
            UiFunctions.startWaitDialog(smsLayout.getResources().getString(
        			ResourceTool.GetResourceId(smsLayout.activity, "linkpay_sms_chargeing", "string")), smsLayout.progressDialog, smsLayout.activity);
            new Thread(smsLayout.timeoutTask).start();
        }
	}
	
}
