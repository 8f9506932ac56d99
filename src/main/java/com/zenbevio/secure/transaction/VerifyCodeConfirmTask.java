/*
 * Checks an SMS verification code. doInBackground passes three String arguments to
 * buildConfirmCodeRequest, which posts them with the user number and current token as
 * TRANS_VERIFYCODE_CONFIRM. Error codes are handled by ModelTask.showError.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;

import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.net.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：VerifyCodeConfirmTask<br>
 * 类描述：校验短信验证码
 */
public class VerifyCodeConfirmTask extends ModelTask
{

	public VerifyCodeConfirmTask(Context context, SessionData config, String progressMessage) {
		super(context, config, progressMessage);
	}

	/**
	 * Expects the tno_smscd, short_bankcard and cd_smscd values, in that order; fewer than three
	 * arguments throws. The session must hold a non-null bank config.
	 */
	protected JSONObject buildConfirmCodeRequest(String... params) {
		String tnoSmscd = params[0];
		String shortBankcard = params[1];
		String cdSmscd = params[2];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("tno_smscd", tnoSmscd);
			reqMap.put("short_bankcard", shortBankcard);
			reqMap.put("cd_smscd", cdSmscd);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("token", bankConfig.token);
		} catch (JSONException e) {
		}
		return RequestHelper.postRequest(reqMap, user, TransType.TRANS_VERIFYCODE_CONFIRM);
	}

	/**
	 * Empty, so a confirmed code has no effect here beyond the token refresh in ModelTask;
	 * override it to continue the flow.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Converts the Object varargs to String[]; a non-String argument throws
		// ArrayStoreException.
		return buildConfirmCodeRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}
}
