/*
 * Sends one report under serverid gPayFailedMsgC with softcode, keys, the static
 * PaymentActivity.smspaymentid and errortype 0. The response is discarded, and a JSON build error
 * ends the run without a request.
 */
package com.velvovio.paymentmainactivity_sms;

import org.json.JSONException;
import org.json.JSONObject;

//通知服务器发送短信失败
final class ReportFailedTask implements Runnable {
	private PaymentActivity activity;
	
	ReportFailedTask(PaymentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		String softcode = activity.extras.getString("softcode");
		String key = activity.extras.getString("keys");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("serverid", "gPayFailedMsgC");
			jobj.put("softcode", softcode);
			jobj.put("keys", key);
			jobj.put("smspaymentid", PaymentActivity.smspaymentid);
			jobj.put("errortype", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		HttpUtil.sendHttpEncodeMsg(jobj);
	}
}
