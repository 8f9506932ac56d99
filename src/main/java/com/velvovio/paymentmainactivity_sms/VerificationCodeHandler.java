/*
 * Main-thread handler for the verification-code dialog. Message 1 closes the progress dialog if it
 * is showing and then closes the dialog itself. Message 2 closes the progress dialog and shows
 * msg.obj as a short toast, keeping the dialog open.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class VerificationCodeHandler extends Handler {
	private EnterVerificationCodeDialog enterVerificationDialog;
	
	VerificationCodeHandler(EnterVerificationCodeDialog dialog)
	{
		this.enterVerificationDialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1)
		{
			// Only a progress dialog that is currently showing gets dismissed.
			if(enterVerificationDialog.progressDialog.isShowing())
			{
				enterVerificationDialog.progressDialog.dismiss();
			}
			enterVerificationDialog.dismiss();
		}
		else if(msg.what == 2)
		{
			if(enterVerificationDialog.progressDialog.isShowing())
			{
				enterVerificationDialog.progressDialog.dismiss();
			}
			// msg.obj must be a String for message 2, or the cast throws.
			String errorMsg = (String)msg.obj;
			Toast.makeText(enterVerificationDialog.activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
}
