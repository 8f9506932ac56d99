/*
 * On the failed-payment dialog's button, records the failure in PaymentActivity's shared static
 * fields and returns it to the caller under result code 1000. It then finishes the activity,
 * starts the layout's task_result on a new thread and closes the dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class PayFailedClickListener implements DialogInterface.OnClickListener {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	PayFailedClickListener(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String str = smsLayout.getResources().getString(
    			ResourceTool.GetResourceId(smsLayout.mActivity, "linkpay_sms_pay_faild", "string"));
    	// Here 1 and "1" mark failure; PaymentSuccessClickListener returns these same statics, so
    	// values written here reach any later result.
    	PaymentActivity.paymentResult = 1;
    	PaymentActivity.errorstr = str;
    	PaymentActivity.smsoperationresult = "1";
      	Intent data = new Intent();
      	data.putExtra("result", PaymentActivity.paymentResult);
      	data.putExtra("errorstr", PaymentActivity.errorstr);
      	smsLayout.mActivity.setResult(1000, data);
    	smsLayout.mActivity.finish();
    	new Thread(smsLayout.task_result).start();
    	dialog.dismiss();
	}
	
}
