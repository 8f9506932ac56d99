/*
 * Builds an Alipay order string from a user id, game code, timestamp and panel type, then runs the
 * SDK payment call on a background thread. The outcome is shown as a toast on the main thread. The
 * constructor supplies the activity, plus the price, subject and body that go into every order.
 */
package com.elnovex.zpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.elnovex.InfoMation;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.ZPay_Object;

/**
 * 支付宝支付:组装订单,交给支付宝 SDK,显示结果
 */
public class AlixPay {
	private Activity activity;
	private ZPay_Object.AlixPay_Info info;

	public AlixPay(Activity activity, ZPay_Object.AlixPay_Info info) {
		this.activity = activity;
		this.info = info;
	}

	/** 订单号: [用户id]k[游戏code]k[时间]k[游戏面板] */
	public void pay(String uid, String gid, int coinType) {
		// Each value is wrapped in double quotes and the pairs are joined with '&'. The
		// millisecond timestamp makes out_trade_no differ between calls; for example, uid 7, gid
		// g1 and coinType 2 give 7kg1k<millis>k2.
		final String orderInfo = "out_trade_no=\"" + uid + "k" + gid + "k" + System.currentTimeMillis() + "k" + coinType + "\""
				+ "&subject=\"" + info.subject + "\"&body=\"" + info.body + "\"&total_fee=\"" + info.price + "\""
				+ "&notify_url=\"" + InfoMation.URL_ZFBres + "\"";
		// This handler is bound to the main looper, so the toast posted from the worker thread
		// runs on the UI thread. The same handler is also passed to the SDK.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				// The SDK call blocks until the payment flow ends, which is why it runs inside
				// this thread rather than on the caller's.
				final String result = new AliPay(activity, handler).pay(orderInfo);
				handler.post(new Runnable() {
					public void run() {
						// Only a result containing resultStatus={9000} counts as paid; any other
						// string, including an empty one, shows the failure text.
						boolean paid = result.contains("resultStatus={9000}");
						Utils.Log("AlixPay", result);
						Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
