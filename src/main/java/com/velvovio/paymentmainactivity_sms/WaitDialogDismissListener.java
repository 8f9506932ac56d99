/*
 * When the wait dialog is dismissed, sets the shared UiFunctions.enabled flag back to true.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

final class WaitDialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface dialog) {
		UiFunctions.enabled = true;
	}
	
}
