/*
 * Loads the product and payment-type data for the current order on a worker thread and reports to
 * activity.uiHandler. It posts 0 as soon as the HTTP reply arrives. It then either fills the
 * static PaymentActivity fields and activity.availablePayType and posts 9, or posts 1 with an
 * error text, which closes the wait dialog and opens the exit dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class PaymentInfoTask implements Runnable {
	private PaymentActivity activity;
	PaymentInfoTask(PaymentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		String softcode = activity.extras.getString("softcode");
		String key = activity.extras.getString("keys");
		String softgood = activity.extras.getString("softgood");
		String money = activity.extras.getString("money");
		String company = activity.extras.getString("company");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("serverid", "gChGood");
			jobj.put("softcode", softcode);
			jobj.put("keys", key);
			jobj.put("company", company);
			jobj.put("softgood", softgood);
			jobj.put("money", money);
			jobj.put("version", "2");
		} catch (JSONException e2) {
			e2.printStackTrace();
			Bundle b = new Bundle();
			b.putString("errorStr", activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_soft_data_error", "string")));
			Message m = new Message();
			m.setData(b);
			m.what = 1;
			activity.uiHandler.sendMessage(m);
			return;
		}
		String response = HttpUtil.sendHttpEncodeMsg(jobj);
		JSONTokener jsonT = new JSONTokener(response);
		// This is sent before parsing, so the wait dialog closes whatever the reply holds.
		activity.uiHandler.sendEmptyMessage(0);
		try {
			JSONObject jo = new JSONObject(jsonT);
			int result = jo.getInt("result");
			if (result == 0) {
				PaymentActivity.static_goodid = jo.getString("goodid");
				activity.availablePayType = jo.getString("availablepaytype");
			
				PaymentActivity.contextnumber = jo.getString("contextnumber");
	
				PaymentActivity.smsgoodexpand = jo.getString("smsgoodexpand");
				// Each code is one character of availablepaytype taken by index, and index 0 is
				// not read. For example, "01101" gives wobiCode 1, zfbCode 1, szfCode 0 and
				// smsCode 1. The string needs at least five characters, because substring
				// otherwise throws StringIndexOutOfBoundsException, and only JSONException is
				// caught here.
				PaymentActivity.smsCode = activity.availablePayType.substring(4, 5);
				PaymentActivity.szfCode = activity.availablePayType.substring(3, 4);
	
				PaymentActivity.zfbCode = activity.availablePayType.substring(2, 3);
				PaymentActivity.wobiCode = activity.availablePayType.substring(1, 2);
				activity.uiHandler.sendEmptyMessage(9);
			} else {
				// A non-zero result shows the server's own desc text.
				String desc = jo.getString("desc");
				Bundle b = new Bundle();
				b.putString("errorStr", desc);
				Message m = new Message();
				m.setData(b);
				m.what = 1;
				activity.uiHandler.sendMessage(m);
			}
		} catch (JSONException e) {
			// An unparsable reply or a missing key shows the connection-error string instead.
			e.printStackTrace();
			Bundle b = new Bundle();
			b.putString("errorStr", activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_server_connection_error", "string")));
			Message m = new Message();
			m.setData(b);
			m.what = 1;
			activity.uiHandler.sendMessage(m);
		}
	}
}
