/*
 * Broadcast receiver that drives PaymentActivity's screen changes from four action strings. After
 * order confirmation it picks the next step through uiHandler. On SMS success it marks the result
 * ready and shows the success screen. On leaving the success screen it returns the result and
 * finishes. On an SMS result error it swaps the content frame to GetSMSErrorLayout. Any other
 * action is ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PaymentResultReceiver extends BroadcastReceiver {
	private PaymentActivity paymentActivity;
	
	PaymentResultReceiver(PaymentActivity activity)
	{
		this.paymentActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("remove_confirmorder_view"))
		{
			String playerid = DataTool.getShareData(paymentActivity, "payment_playerid");
			// Message 6 is sent only when a stored player id exists and its stored subscriber id
			// matches the current SIM's. For example, an empty player id or a different SIM leads
			// to message 2.
			if(!"".equals(playerid) && DataTool.getShareData(paymentActivity, "payment_playersi").equals(PhoneBaseUtil.getSubscriberId(paymentActivity)))
			{
				paymentActivity.uiHandler.sendEmptyMessage(6);
			}
			else
			{
				paymentActivity.uiHandler.sendEmptyMessage(2);
			}
		}
		else if(action.equals("remove_brirolix_view"))
        {
			// This is set before the success screen so that the exit button returns the result
			// instead of asking.
			paymentActivity.resultReady = true;
        	if(PaymentActivity.ui_horizontal)
        	{
        		PaymentActivity.showChargeSuccessWithSteps(paymentActivity);
        	}
        	else
        	{
        		PaymentActivity.showChargeSuccess(paymentActivity);
        	}
        }
		else if(action.equals("remove_chargesuccess_view"))
		{
			Intent data = new Intent();
        	data.putExtra("result", PaymentActivity.paymentResult);
        	data.putExtra("errorstr", PaymentActivity.errorstr);
        	paymentActivity.setResult(1000, data);
			paymentActivity.finish();
		}
		else if(action.equals("get_smsresult_error"))
		{
			// This is cleared so that the exit button asks through the exit-result dialog instead
			// of returning a result.
			paymentActivity.resultReady = false;
			paymentActivity.smsErrorLayout = new GetSMSErrorLayout(paymentActivity, paymentActivity.extras);
			// Removing all views first leaves the new error layout as the frame's only child.
			paymentActivity.contentFrame.removeAllViews();
			paymentActivity.contentFrame.addView(paymentActivity.smsErrorLayout);
		}
	}

}
