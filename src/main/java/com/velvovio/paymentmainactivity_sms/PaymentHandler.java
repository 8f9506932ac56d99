/*
 * Turns the integer codes posted to activity.uiHandler into UI work on the shared PaymentActivity:
 * closing its wait dialog and showing errors, dialogs and payment screens. Code 3 sends the SMS
 * with a fresh token and schedules 4 four seconds later, and 4 starts activity.smsResultRun on a
 * new thread. CheckRandomTask posts 6 on success, 4 to retry and 7 when it gives up. Codes 0 and
 * 10 do the same thing, and codes without a case are ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

//处理界面的handler
final class PaymentHandler extends Handler {
	private PaymentActivity activity;
	
	PaymentHandler(PaymentActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void handleMessage(Message m) {
		switch (m.what) {
		case 0:
			// The isShowing guard means nothing happens when the dialog is already closed.
			if (activity.waitDialog.isShowing()) {
				activity.waitDialog.dismiss();
			}
			break;

		case 1:
			if (activity.waitDialog.isShowing()) {
				activity.waitDialog.dismiss();
			}
			Bundle b = m.getData();
			UiFunctions.exitDialog(activity, b.getString("errorStr"),
					null);
			break;

		case 2:
			TelephonyManager iPhoneManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String phoneSIM = iPhoneManager.getSimOperator();
			// A null operator and any operator other than 46001 both show only the same toast;
			// only 46001 reaches the confirm dialog.
			if (phoneSIM != null) {
				if ("46001".equals(phoneSIM)) {
					UiFunctions.startConfirmDialog(
							activity,
							activity.getResources()
									.getString(
											ResourceTool
													.GetResourceId(
															activity,
															"linkpay_send_sms_text_char",
															"string")),
							null, activity.uiHandler, 3, 9);
				} else {
					Toast.makeText(
							activity,
							ResourceTool.GetResourceId(activity,
									"linkpay_you_not_unicon", "string"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						activity,
						ResourceTool.GetResourceId(activity,
								"linkpay_you_not_unicon", "string"),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 3:
			UiFunctions.startWaitDialog(activity.getResources().getString(ResourceTool.GetResourceId(activity,
					"linkpay_sms_sending", "string")), activity.waitDialog,
					activity);
			// The new token is stored in extraInfo before the SMS is sent, so CheckRandomTask
			// later sends the same value in its random field.
			activity.extraInfo = DataTool.getUUID();
			activity.sendSMS(activity.extraInfo);
			// The first check runs 4000 ms after sending; retries posted by CheckRandomTask come
			// 3000 ms apart.
			activity.uiHandler.sendEmptyMessageDelayed(4, 4000);
			break;

		case 4:
			// A new thread keeps the network check off this handler's thread.
			new Thread(activity.smsResultRun).start();
			break;

		case 5:
			activity.waitDialog.dismiss();
			Bundle b1 = m.getData();
			Toast.makeText(activity, b1.getString("errorStr"),
					Toast.LENGTH_LONG).show();
			break;

		case 6:
			activity.waitDialog.dismiss();
			if(PaymentActivity.ui_horizontal){
				PaymentActivity.showSmsPaymentWithSteps(activity, 1);
			} else {
				PaymentActivity.showSmsPayment(activity, 1);
			}
			break;

		case 7:
			activity.waitDialog.dismiss();
			new EnterPhoneNumberDialog(activity, this).show();
			break;

		case 8:
			new EnterVerificationCodeDialog(activity, this).show();
			break;

		case 9:
			activity.confirmOrderLayout.setText();
			break;

		case 10:
			if (activity.waitDialog.isShowing()) {
				activity.waitDialog.dismiss();
			}
			break;
		}
	}
}
