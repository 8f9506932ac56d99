/*
 * Runs one bank-card payment. pay parses the order JSON and starts an SDK init task. Once the bank
 * configuration arrives, the task either opens the new-card screen or shows a CardPayController
 * dialog. Results go through a main-looper relay Handler, which dismisses the dialog and reposts
 * the message to the caller's Handler. The controller field is shared between the init callback
 * that creates it and the relay that dismisses it.
 */
package com.brirolix.szfpaymentbycredit.lian;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.dialog.CardPayController;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.PaySdkInitTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付:用订单初始化支付 SDK,用订单指定的已绑定银行卡(no_agree)支付,
 * 订单只带卡号(card_no)时打开新卡表单,支付结果 JSON 作为 Message(what, json) 交给调用者的 Handler
 */
public class MobileSecurePayer {
	/**
	 * Set only when onUserInfo shows the dialog; it stays null on the new-card path, which is why
	 * the relay checks it before dismissing.
	 */
	private CardPayController controller;

	public boolean pay(String strOrderInfo, final Handler callback, final int what, final Activity activity,
			boolean isTestMode) {
		final JSONObject order;
		try {
			order = new JSONObject(strOrderInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			// false means nothing was started and no result message will come; true only means the
			// init task was launched.
			return false;
		}
		PayInfo payInfo = new PayInfo(order);
		// 结果到达时关闭支付对话框,再转给调用者
		Handler relay = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (controller != null) {
					controller.dismissAll();
				}
				// A fresh Message carries what and obj because the incoming one is recycled by the
				// looper once handleMessage returns.
				callback.sendMessage(Message.obtain(callback, msg.what, msg.obj));
			}
		};
		// The session holds the relay and the caller's what code; showError reports its failure
		// through this session's deliverResult.
		final SessionData session = new SessionData(payInfo, relay, what);
		new PaySdkInitTask(activity, payInfo, "正在加载...") {
			@Override
			public void onUserInfo(BankConfig bankConfig) {
				// A missing no_agree becomes "", which matches no bound card and, when card_no is
				// present, selects the new-card screen.
				String agreement = order.optString("no_agree", "");
				for (Object card : bankConfig.bankCards) {
					// Every card whose agreement number equals no_agree gets status "0", not just
					// the first one.
					if (((BankCard) card).agreementNo.equals(agreement)) {
						((BankCard) card).status = "0";
					}
				}
				session.setBankConfig(bankConfig);
				// The new-card screen opens only when no agreement is given and card_no is
				// present; on that path controller is never set.
				if (agreement.isEmpty() && order.has("card_no")) {
					activity.startActivity(new Intent(activity, BaseActivity.class).putExtra("activity_proxy", "PayMain"));
					return;
				}
				controller = new CardPayController(activity, session);
				controller.show();
			}

			@Override
			public void showError(JSONObject resultMap, String code, String msg) {
				super.showError(resultMap, code, msg);
				// Any init error becomes a fixed failure result with code 1005, so the caller
				// still receives a result message.
				session.deliverResult(new PayResult("{'ret_code':'1005','ret_msg':'支付处理失败!'}"));
			}
		}.execute();
		return true;
	}
}
