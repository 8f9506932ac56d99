/*
 * Whenever the dialog closes, for any reason, this returns the static paymentResult and errorstr
 * to the caller with result code 1000 and finishes the given activity.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PaymentDismissListener implements DialogInterface.OnDismissListener {
	/**
	 * Any Activity works here, not only PaymentActivity, but the result values still come from
	 * PaymentActivity's static fields.
	 */
	private final Activity activity;
	
	PaymentDismissListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Intent data = new Intent();
    	data.putExtra("result", PaymentActivity.paymentResult);
    	data.putExtra("errorstr", PaymentActivity.errorstr);
    	activity.setResult(1000, data);
    	activity.finish();
	}
	
}
