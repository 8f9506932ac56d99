/*
 * Exit button handler for PaymentActivity with three outcomes. After a timeout it shows the
 * timeout dialog. When resultReady is set it returns paymentResult and errorstr with code 1000 and
 * finishes. Otherwise it shows the exit-result dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class PaymentButtonClickListener implements View.OnClickListener {
	private PaymentActivity paymentActivity;
	
	PaymentButtonClickListener(PaymentActivity activity)
	{
		this.paymentActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The timeout check comes first, so a timed-out payment never returns directly, even if
		// resultReady is true.
		if(PaymentActivity.IsTimeOut)
		{
			paymentActivity.showTimeoutDialog();
		}
		else
		{
			if(paymentActivity.resultReady)
			{
				Intent data = new Intent();
				data.putExtra("result", PaymentActivity.paymentResult);
				data.putExtra("errorstr", PaymentActivity.errorstr);
				paymentActivity.setResult(1000, data);
				paymentActivity.finish();
			}
			else
			{
				paymentActivity.showExitResultDialog();
			}
		}
	}

}
