/*
 * Dialog button handler that posts a fixed empty message code to a Handler and then dismisses the
 * dialog; both the handler and the code are set in the constructor.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.os.Handler;

final class SendMessageClickListener implements DialogInterface.OnClickListener {
	private final Handler handler;
	
	private final int what;
	
	SendMessageClickListener(Handler handler, int what)
	{
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.sendEmptyMessage(what);
		dialog.dismiss();
	}

}
