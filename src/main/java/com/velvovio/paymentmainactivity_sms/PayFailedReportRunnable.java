/*
 * Builds a JSON failure report from the layout's softcode and keys parameters and the shared
 * smspaymentid, then hands it to HttpUtil.sendHttpEncodeMsg; it runs as a Runnable on whatever
 * thread starts it.
 */
package com.velvovio.paymentmainactivity_sms;

import org.json.JSONException;
import org.json.JSONObject;

final class PayFailedReportRunnable implements Runnable {
	private ChinaunicomSMSPaymentLayout smsLayout;
	
	PayFailedReportRunnable(ChinaunicomSMSPaymentLayout layout)
	{
		this.smsLayout = layout;
	}

	@Override
	public final void run() {
		String softcode, keys;
		softcode = smsLayout.params.getString("softcode");
		keys = smsLayout.params.getString("keys");
		JSONObject p = new JSONObject();
		try {
			p.put("serverid", "gPayFailedMsgC");
			p.put("softcode", softcode);
			p.put("keys", keys);
			p.put("smspaymentid", PaymentActivity.smspaymentid);
			p.put("errortype", "0");
		} catch (JSONException e) {
			// If any field cannot be added, the return makes sure nothing is sent.
			e.printStackTrace();
			return;
		}
		HttpUtil.sendHttpEncodeMsg(p);
	}
	
}
