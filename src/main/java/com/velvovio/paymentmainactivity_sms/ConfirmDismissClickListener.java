/*
 * Dialog button handler that just dismisses its dialog; the activity given to the constructor is
 * ignored and not stored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

final class ConfirmDismissClickListener implements DialogInterface.OnClickListener {

	ConfirmDismissClickListener(PaymentActivity activity)
	{
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
