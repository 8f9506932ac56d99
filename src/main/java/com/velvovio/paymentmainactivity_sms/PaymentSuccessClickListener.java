/*
 * On the success dialog's button, returns PaymentActivity's current paymentResult and errorstr to
 * the caller under result code 1000. It then finishes the activity and closes the dialog, and sets
 * neither value itself.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentSuccessClickListener implements DialogInterface.OnClickListener {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	PaymentSuccessClickListener(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
        data.putExtra("result", PaymentActivity.paymentResult);
        data.putExtra("errorstr", PaymentActivity.errorstr);
        smsLayout.mActivity.setResult(1000, data);
        smsLayout.mActivity.finish();
        dialog.dismiss();
	}
	
}
