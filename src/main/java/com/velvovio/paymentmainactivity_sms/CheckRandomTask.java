/*
 * Checks on a worker thread whether the server has matched the random token that was sent by SMS,
 * and reports the outcome to activity.uiHandler. The token comes from activity.extraInfo, so it
 * must be set before this runs; softcode and keys come from activity.extras. A result of 0 stores
 * the returned mobile number and the device subscriber ID, then posts 6. Any other outcome goes
 * through the shared activity.pollCount retry counter.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//检查是否收到带有随机数的指定号码的手机
final class CheckRandomTask implements Runnable {
	private PaymentActivity activity;
	
	CheckRandomTask(PaymentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		String softcode = activity.extras.getString("softcode");
		String key = activity.extras.getString("keys");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("serverid", "gPayCheckRandomC");
			jobj.put("softcode", softcode);
			jobj.put("keys", key);
			jobj.put("random", activity.extraInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle b = new Bundle();
			b.putString("errorStr", activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_soft_data_error", "string")));
			Message m = new Message();
			m.setData(b);
			// Message 5 dismisses the wait dialog and toasts errorStr, and the return skips the
			// HTTP request.
			m.what = 5;
			activity.uiHandler.sendMessage(m);
			return;
		}
		
		String response = HttpUtil.sendHttpEncodeMsg(jobj);
		JSONTokener jsonT = new JSONTokener(response);
		try {
			JSONObject jo = new JSONObject(jsonT);
			int result = jo.getInt("result");
			if(result == 0) {
				String phoneNumber = jo.getString("mobile");
				DataTool.setShareData(activity, "payment_playerid", phoneNumber);
				DataTool.setShareData(activity, "payment_playersi", PhoneBaseUtil.getSubscriberId(activity));
				activity.uiHandler.sendEmptyMessage(6);
			} else {
				// Counting from 0, the first three failures each post 4 after 3000 ms. The fourth
				// failure makes pollCount 4, resets it to 0 and posts 7, so a later round starts
				// fresh.
				activity.pollCount++;
				if(activity.pollCount < 4){
					activity.uiHandler.sendEmptyMessageDelayed(4, 3000);
				} else {
					activity.pollCount = 0;
					activity.uiHandler.sendEmptyMessage(7);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.pollCount++;
			if(activity.pollCount < 4){
				activity.uiHandler.sendEmptyMessageDelayed(4, 3000);
			} else {
				activity.pollCount = 0;
				activity.uiHandler.sendEmptyMessage(7);
			}
		}
	}
}
