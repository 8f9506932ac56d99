/*
 * Submit button for the phone-number dialog. It trims the input and stores it on the dialog. If
 * the result is not 11 characters it shows a toast prompt; otherwise it shows the progress dialog
 * and starts the verification-code request on a background thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;
import android.widget.Toast;

final class PhoneNumberSubmitClickListener implements View.OnClickListener {
	private EnterPhoneNumberDialog enterPhoneDialog;
	
	PhoneNumberSubmitClickListener(EnterPhoneNumberDialog dialog)
	{
		this.enterPhoneDialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		enterPhoneDialog.phoneNumber = enterPhoneDialog.phoneInput.getText().toString().trim();
		// Only the length is checked. For example, "138 0000 0000" trims to 13 characters and is
		// rejected, while any 11 characters pass.
		if(enterPhoneDialog.phoneNumber.length() != 11)
		{
			Toast.makeText(enterPhoneDialog.activity, 
					ResourceTool.GetResourceId(enterPhoneDialog.activity, "linkpay_enter_right_phonenumber", "string"), 
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			enterPhoneDialog.progressDialog.show();
			new Thread(new PhoneNumberRequestRunnable(enterPhoneDialog)).start();
		}
	}
	
}
