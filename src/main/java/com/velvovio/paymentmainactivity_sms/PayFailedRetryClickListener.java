/*
 * Dialog button handler that records the failure result: code 1, the linkpay_sms_pay_faild text
 * and smsoperationresult "1". It returns the result with code 1000, finishes PaymentActivity, and
 * then starts the activity's chargeCheckRun on a new thread before dismissing the dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class PayFailedRetryClickListener implements DialogInterface.OnClickListener {
	private PaymentActivity paymentActivity;
	
	PayFailedRetryClickListener(PaymentActivity activity)
	{
		this.paymentActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String str = paymentActivity.getResources().getString(
    			ResourceTool.GetResourceId(paymentActivity, "linkpay_sms_pay_faild", "string"));
    	PaymentActivity.paymentResult = 1;
    	PaymentActivity.errorstr = str;
    	PaymentActivity.smsoperationresult = "1";
      	Intent data = new Intent();
      	data.putExtra("result", PaymentActivity.paymentResult);
      	data.putExtra("errorstr", PaymentActivity.errorstr);
      	paymentActivity.setResult(1000, data);
    	paymentActivity.finish();
    	// The thread starts after finish() has been requested, so chargeCheckRun runs while the
    	// activity is already closing.
    	new Thread(paymentActivity.chargeCheckRun).start();
    	dialog.dismiss();
	}
	
}
