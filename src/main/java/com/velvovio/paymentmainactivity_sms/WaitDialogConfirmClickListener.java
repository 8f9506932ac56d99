/*
 * Dialog button handler that posts its fixed message code at most once per dialog. It clears the
 * shared UiFunctions.enabled flag, posts the code and dismisses the dialog;
 * WaitDialogDismissListener sets the flag back when the dialog closes.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.os.Handler;

final class WaitDialogConfirmClickListener implements DialogInterface.OnClickListener {
	private final Handler handler;
	
	private final int what;
	
	WaitDialogConfirmClickListener(Handler handler, int what)
	{
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Ignore repeated clicks until the dialog has been dismissed
		if(UiFunctions.enabled)
		{
			UiFunctions.enabled = false;
	    	handler.sendEmptyMessage(what);
	    	dialog.dismiss();
		}
	}
	
}
