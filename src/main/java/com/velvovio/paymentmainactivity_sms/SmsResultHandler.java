/*
 * Turns message codes into screen updates on the handler's thread: 0 shows an error toast, 1 shows
 * an error dialog with the message text, and 3 sets the payment result to 0 and broadcasts
 * remove_brirolix_view. Code 2 and all other codes do nothing.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 更新显示结果的类
 */
final class SmsResultHandler extends Handler {
	/** 调用者的对象 */
	private GetSMSErrorLayout layout;

	/**
	 * 构造函数
	 * 
	 * @param layout
	 *            本类调用者的对象
	 */
	SmsResultHandler(GetSMSErrorLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {

			// 对请求数据的处理
			this.layout.progressDialog.dismiss();
			Toast.makeText(this.layout.activity,
			    this.layout.getResources().getString(ResourceTool.GetResourceId(this.layout.activity, "linkpay_getsmsresult_error" , "string")), Toast.LENGTH_LONG)
			    .show();
		} else if (msg.what == 1) {

			this.layout.progressDialog.dismiss();

			// String.valueOf turns a null obj into the text 'null' instead of throwing.
			String errorMessage = String.valueOf(msg.obj);
			this.layout.showErrorDialog(errorMessage);
		} else if (msg.what == 2) {

		} else if(msg.what == 3) {
			// Code 3 is the only branch that changes PaymentActivity state.
			this.layout.progressDialog.dismiss();
			PaymentActivity.paymentResult = 0;
			PaymentActivity.smsoperationresult = "0";
			Intent intentRemoveBrirolixView = new Intent("remove_brirolix_view");
			this.layout.activity.sendBroadcast(intentRemoveBrirolixView);
		}

	}
}
