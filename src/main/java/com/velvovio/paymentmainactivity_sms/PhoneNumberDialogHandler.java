/*
 * Main-thread handler for the phone-number request. Message 1 closes both the progress dialog and
 * the phone dialog. Message 2 closes only the progress dialog and shows msg.obj as a short toast,
 * leaving the form open for another try.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PhoneNumberDialogHandler extends Handler {
	private EnterPhoneNumberDialog enterPhoneDialog;
	
	PhoneNumberDialogHandler(EnterPhoneNumberDialog dialog)
	{
		this.enterPhoneDialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1)
		{
			enterPhoneDialog.progressDialog.dismiss();
			enterPhoneDialog.dismiss();
		}
		else if(msg.what == 2)
		{
			enterPhoneDialog.progressDialog.dismiss();
			// msg.obj must be a String for message 2, or the cast throws.
			String errorMsg = (String)msg.obj;
			Toast.makeText(enterPhoneDialog.activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
}
