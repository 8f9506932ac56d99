/*
 * Dialog button listener whose single action is dismissing the dialog that was clicked.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

final class ConfirmDismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
