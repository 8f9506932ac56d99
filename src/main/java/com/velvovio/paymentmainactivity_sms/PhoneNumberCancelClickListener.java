/*
 * Cancel button for the phone-number dialog: it closes the dialog, then posts empty message 9 to
 * the dialog's callbackHandler.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

final class PhoneNumberCancelClickListener implements View.OnClickListener {
	private EnterPhoneNumberDialog enterPhoneDialog;
	
	PhoneNumberCancelClickListener(EnterPhoneNumberDialog dialog)
	{
		this.enterPhoneDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		enterPhoneDialog.dismiss();
		enterPhoneDialog.callbackHandler.sendEmptyMessage(9);
	}

}
