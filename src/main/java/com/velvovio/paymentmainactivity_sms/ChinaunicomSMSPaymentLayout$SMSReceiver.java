package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ChinaunicomSMSPaymentLayout$SMSReceiver extends BroadcastReceiver {
	private ChinaunicomSMSPaymentLayout owner;

	protected ChinaunicomSMSPaymentLayout$SMSReceiver(ChinaunicomSMSPaymentLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int resultCode = getResultCode();
		if (action.equals("lab.sodino.sms.send")) {
			int i = resultCode;
			switch (i) {

			case Activity.RESULT_OK:
				owner.sendcom = true;
				PaymentActivity.IsTimeOut = false;
				owner.handler.sendEmptyMessage(2);
				owner.content.setText(ResourceTool.GetResourceId(
						owner.mActivity,
						"linkpay_sms_confirm_sendsms_content", "string"));
				owner.sendBtn.setVisibility(View.VISIBLE);
				owner.exitBtn.setVisibility(View.GONE);
				break;
			default:
				owner.sendcom = true;
				PaymentActivity.IsTimeOut = false;
				owner.dia.dismiss();
				PaymentActivity.paymentResult = 1;
				PaymentActivity.errorstr = owner.getResources()
						.getString(
								ResourceTool.GetResourceId(context,
										"linkpay_sendsms_fail", "string"));
				PaymentActivity.smsoperationresult = "1";
				owner.showErrorDialog(PaymentActivity.errorstr);
				break;
			}

			owner.mActivity.unregisterReceiver(owner.smsReceiver);
		}

	}
}
