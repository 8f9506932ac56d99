/*
 * Sends a payment with an already signed bank card and turns the server reply into callbacks for
 * the caller. doInBackground copies its String arguments into buildSignPayRequest. That method
 * combines the card, the session's bank config and user info with the password or verification
 * code, and posts the request as TRANS_BANKCARD_SIGN_PAY. The reply then passes through
 * ModelTask.handleResult, which stores any new token and routes ret_code "000000" to onSuccess and
 * any other code to showError. Subclasses implement the four abstract callbacks to react to
 * success, failure, a pending state and a password prompt.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.net.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：签约卡支付 (带密码支付和验证码支付)
 *
 */
public abstract class BankCardPayTask extends ModelTask {

	/**
	 * Card being paid with; its fields fill most of the request, and its cardType decides
	 * pay_type.
	 */
	BankCard bankCard;

	public BankCardPayTask(Context context,
			SessionData config, BankCard bankCard, int progressMessage) {
		super(context, config, progressMessage);
		this.bankCard = bankCard;
	}

	public BankCardPayTask(Context context,
			SessionData config, BankCard bankCard, String progressMessage) {
		super(context, config, progressMessage);
		this.bankCard = bankCard;
	}

	/**
	 * Expects at least three values in order: password type, pay password, verification code;
	 * fewer throws ArrayIndexOutOfBoundsException. The session must hold both a bank config and
	 * user info, because their fields are read without null checks.
	 */
	protected JSONObject buildSignPayRequest(String... params) {
		String typePasswd = params[0];
		String payPasswd = params[1];
		String verifyCode = params[2];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("user_id", user.userId);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("user_login", bankConfig.userLogin);
			// ModelTask.handleResult refreshes this token from each reply, so the latest token the
			// server returned is sent here.
			reqMap.put("token", bankConfig.token);
            if("0".equals("0")){
                // Card type "0" is sent as pay_type "2"; any other type, including an empty
                // string, is sent as "3".
                reqMap.put("pay_type", bankCard.cardType.equals("0")?"2":"3");
            }else {
                reqMap.put("pay_type", bankCard.cardType.equals("0")?"D":"E");
            }
			reqMap.put("cardno", bankCard.cardNo);
			reqMap.put("bankcode", bankCard.bankCode);
			reqMap.put("cust_name", "");
			reqMap.put("acctname", bankCard.acctName);
			reqMap.put("bind_mob", bankCard.bindMob);
			reqMap.put("validate", bankCard.validate);
			reqMap.put("cvv2", bankCard.cvv2);
			reqMap.put("idtype", user.idType);
			reqMap.put("idno", bankCard.idNo);
			reqMap.put("agreementno", bankCard.agreementNo);
			reqMap.put("flag_wcard", "1");
			reqMap.put("type_passwd", typePasswd);
			reqMap.put("pay_passwd", payPasswd);
			reqMap.put("verify_code", verifyCode);
		} catch (JSONException e) {
		}

		return RequestHelper.postRequest(reqMap, user,
				TransType.TRANS_BANKCARD_SIGN_PAY);
	}

	public abstract void onPending();

	public abstract void onResult(PayResult result);

	public abstract void onResultWithCode(PayResult result, String errorCode);

	public abstract void onPasswordRequired(String typePasswd);

	/**
	 * Builds the caller-facing result with the fixed ret_code "0000" rather than the server's
	 * "000000". It copies the order fields and renames partner_sign and partner_sign_type to sign
	 * and sign_type; any field missing from the reply becomes an empty string.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
		try {
			JSONObject rawResMap = new JSONObject(
					"{'ret_code':'0000','ret_msg':'交易成功!'}");

			rawResMap.put("dt_order", resultMap.optString("dt_order", ""));
			rawResMap.put("info_order", resultMap.optString("info_order", ""));
			rawResMap.put("money_order", resultMap.optString("money_order", ""));
			rawResMap.put("no_order", resultMap.optString("no_order", ""));
			rawResMap.put("oid_partner", resultMap.optString("oid_partner", ""));
			rawResMap.put("result_pay", resultMap.optString("result_pay", ""));
			rawResMap.put("settle_date",
					resultMap.optString("settle_date", ""));
			rawResMap.put("sign", resultMap.optString("partner_sign", ""));
			rawResMap.put("sign_type",
					resultMap.optString("partner_sign_type", ""));
			rawResMap.put("info_order", resultMap.optString("info_order", ""));
			rawResMap.put("oid_paybill",
					resultMap.optString("oid_paybill", ""));
			rawResMap.put("agreementno",
					resultMap.optString("agreementno", ""));

			PayResult payResult = new PayResult(rawResMap.toString());
			onResult(payResult);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异常情况处理 除了一些特定的错误以外，所有的情况都按照支付失败返回
	 * 
	 * 如果需要密码验证，调用 onPasswordRequired
	 */
	@Override
	public void showError(JSONObject resultMap, String code, String msg) {
		// 下面的返回码交由父类处理
		if (code.startsWith("7003") || code.startsWith("99999")) {
			// For example, "700312" starts with "7003" and becomes result 1011 in ModelTask, and
			// "999998" starts with "99999" and becomes the 1002 timeout result; other codes with
			// these prefixes only show the parent's toast.
			super.showError(resultMap, code, msg);
		} else {
			// 疑似成功显示pending 界面由模板调用者自行处理
			if (code.endsWith("888888")) {
				// This test runs only after the prefix test, so a code such as "7003888888" still
				// goes to the parent and not to onPending.
				onPending();
			} else {

				try {
					// The failure result keeps ret_code 1005, but its ret_msg is replaced on the
					// next line by the server's message, or by an empty string when the reply has
					// none.
					JSONObject rawResMap = new JSONObject(
							"{'ret_code':'1005','ret_msg':'支付处理失败!'}");
					rawResMap.put("ret_msg", resultMap.optString("ret_msg", ""));
					rawResMap.put("dt_order", resultMap.optString("dt_order",
							""));
					rawResMap.put("info_order", resultMap.optString(
							"info_order", ""));
					rawResMap.put("money_order", resultMap.optString(
							"money_order", ""));
					rawResMap.put("no_order",
							resultMap.optString("no_order", ""));
					rawResMap.put("oid_partner",
							resultMap.optString("oid_partner", ""));
					rawResMap.put("result_pay",
							resultMap.optString("result_pay", ""));
					rawResMap.put("settle_date",
							resultMap.optString("settle_date", ""));
					rawResMap.put("sign",
							resultMap.optString("partner_sign", ""));
					rawResMap.put("sign_type",
							resultMap.optString("partner_sign_type", ""));
					rawResMap.put("info_order",
							resultMap.optString("info_order", ""));
					rawResMap.put("oid_paybill",
							resultMap.optString("oid_paybill", ""));

					// For code 100000 the server's type_passwd is passed on and no PayResult is
					// built, so no payment result is reported for this reply.
					if (code.equals("100000")) {
						String typePasswd = resultMap.optString("type_passwd",
								"");
						onPasswordRequired(typePasswd);
					} else {
						PayResult payResult = new PayResult(rawResMap.toString());
						// The caller gets the normalised 1005 result together with the server's
						// own code; a reply with ret_code "200004" gives result code 1005 and
						// errorCode "200004".
						onResultWithCode(payResult, resultMap.optString("ret_code", ""));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Arrays.copyOf with String[].class turns the Object varargs into a String array; a non-String
	 * argument throws ArrayStoreException.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return this.buildSignPayRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
