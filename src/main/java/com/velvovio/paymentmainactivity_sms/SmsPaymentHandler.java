/*
 * Dispatches messages by their what code to steps of the layout's SMS payment flow: 0 sends the
 * SMS, 1 shows an error, 2 starts polling on a new thread, 3 records success, 4 broadcasts a
 * result error and 5 switches to the timeout screen. Codes outside 0 to 5 are ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SmsPaymentHandler extends Handler {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	SmsPaymentHandler(ChinaunicomSMSPaymentLayout layout)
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
            // Setting bStarted re-enables SmsRetryClickListener, which acts only while this flag
            // is true.
            smsLayout.bStarted = true;
            smsLayout.dia.dismiss();
            String errorMsg = String.valueOf(msg.obj);
            smsLayout.showErrorDialog(errorMsg);
        }
        else if(msg.what == 2)
        {
            new Thread(smsLayout.task_poll).start();
        }
        else if(msg.what == 3)
        {
            smsLayout.dia.dismiss();
            // 0 and "0" are the success values, the counterparts of the 1 and "1" written on
            // failure.
            PaymentActivity.paymentResult = 0;
        	PaymentActivity.smsoperationresult = "0";
            Intent i = new Intent("remove_brirolix_view");
            smsLayout.mActivity.sendBroadcast(i);
        }
        else if(msg.what == 4)
        {
        	smsLayout.dia.dismiss();
        	Intent i = new Intent("get_smsresult_error");
        	smsLayout.mActivity.sendBroadcast(i);
        }
        else if(msg.what == 5)
        {
       		smsLayout.dia.dismiss();
       		PaymentActivity.IsTimeOut = true;
       		// The timeout screen shows the prompt and swaps the send button for the exit button.
       		smsLayout.content.setText(ResourceTool.GetResourceId(smsLayout.mActivity, "linkpay_sms_timeout_prompt", "string"));
       		smsLayout.sendBtn.setVisibility(View.GONE);
       		smsLayout.exitBtn.setVisibility(View.VISIBLE);
        }
	}
	
}
