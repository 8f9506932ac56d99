/*
 * Button listener that closes its dialog, whichever button was pressed.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;

//取消对话框的监听器
final class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
