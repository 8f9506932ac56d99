/*
 * Runs EnterPhoneNumberDialog.requestVerificationCode for its dialog.
 * PhoneNumberSubmitClickListener starts it on a new Thread, off the main thread.
 */
package com.velvovio.paymentmainactivity_sms;

final class PhoneNumberRequestRunnable implements Runnable {
	private EnterPhoneNumberDialog enterPhoneDialog;
	
	PhoneNumberRequestRunnable(EnterPhoneNumberDialog dialog)
	{
		this.enterPhoneDialog = dialog;
	}

	@Override
	public final void run() {
		EnterPhoneNumberDialog.requestVerificationCode(enterPhoneDialog);
	}
	
}
