/*
 * Receives the MM purchase SDK callbacks and forwards them to IAPHandler as messages, so the
 * toasts run on that handler's thread. Init results are logged and sent as INIT_FINISH with the
 * raw code. Billing results become BILL_FINISH, carrying the activity and a text.
 */
package com.elnovex.zpay.mm;

import android.app.Activity;

import com.elnovex.utils.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * 移动 MM 的回调,结果交给 IAPHandler
 */
public class IAPListener implements OnPurchaseListener {
	/** 订购成功的返回码 */
	private static final String BILL_ORDER_OK = "102";
	private Activity activity;
	private IAPHandler handler;

	public IAPListener(Activity activity, IAPHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onInitFinish(String code) {
		Utils.Log("IAPListener", "初始化结果:" + code);
		handler.obtainMessage(IAPHandler.INIT_FINISH, code).sendToTarget();
	}

	@Override
	public void onBillingFinish(String code, HashMap result) {
		// Any code other than "102", including null, is reported as a failure with the code
		// appended, for example 订购失败:401.
		String text = BILL_ORDER_OK.equals(code) ? "订购成功" : "订购失败:" + code;
		handler.obtainMessage(IAPHandler.BILL_FINISH, new Object[] { activity, text }).sendToTarget();
	}
}
