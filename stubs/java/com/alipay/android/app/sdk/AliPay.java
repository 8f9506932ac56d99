/*
 * Stand-in for the Alipay SDK's pay call (com.alipay.android.app.sdk.AliPay). A billing stand-in:
 * every order answers "user cancelled" (resultStatus 6001) and nothing is paid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	/** Pays the order string; blocks like the real SDK and returns its result string. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
