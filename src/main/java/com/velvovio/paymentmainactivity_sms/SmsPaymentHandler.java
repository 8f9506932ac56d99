package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SmsPaymentHandler extends Handler {
	private ChinaunicomSMSPaymentLatyout smsLayout;
	
	SmsPaymentHandler(ChinaunicomSMSPaymentLatyout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0)
        {
            smsLayout.sendSMS();
        }
        else if(msg.what == 1)
        {
            smsLayout.active = true;
            smsLayout.progressDialog.dismiss();
            Object o = msg.obj;
            String errorMsg = String.valueOf(o);
            smsLayout.showErrorDialog(errorMsg);
        }
        else if(msg.what == 2)
        {
            new Thread(smsLayout.pollTask).start();
        }
        else if(msg.what == 3)
        {
            smsLayout.progressDialog.dismiss();
            PaymentActivity.paymentResult = 0;
        	PaymentActivity.smsoperationresult = "0";
            Intent i = new Intent("remove_brirolix_view");
            smsLayout.activity.sendBroadcast(i);
        }
        else if(msg.what == 4)
        {
        	smsLayout.progressDialog.dismiss();
        	Intent i = new Intent("get_smsresult_error");
        	smsLayout.activity.sendBroadcast(i);
        }
        else if(msg.what == 5)
        {
       		smsLayout.progressDialog.dismiss();
       		PaymentActivity.IsTimeOut = true;
       		smsLayout.contentText.setText(ResourceTool.GetResourceId(smsLayout.activity, "linkpay_sms_timeout_prompt", "string"));
       		smsLayout.confirmButton.setVisibility(View.GONE);
       		smsLayout.exitButton.setVisibility(View.VISIBLE);
        }
	}
	
}
