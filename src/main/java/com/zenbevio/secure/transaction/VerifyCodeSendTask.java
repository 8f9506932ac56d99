/*
 * Requests an SMS verification code. doInBackground passes three String arguments to
 * buildSendCodeRequest, which posts them with the user number and current token as
 * TRANS_VERIFYCODE_SEND. Error codes are handled by ModelTask.showError.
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
 * 类名称：VerifyCodeSendTask<br>
 * 类描述：发送短信验证码
 */
public class VerifyCodeSendTask extends ModelTask
{

	/**
	 * Takes only a resource id for the progress text; 0 shows no dialog.
	 */
	public VerifyCodeSendTask(Context context, SessionData config, int progressMessage) {
		super(context, config, progressMessage);
	}

	/**
	 * Expects the tno_smscd, short_bankcard and id_msg values, in that order; fewer than three
	 * arguments throws. The session must hold a non-null bank config.
	 */
	protected JSONObject buildSendCodeRequest(String... params) {
		String tnoSmscd = params[0];
		String shortBankcard = params[1];
		String idMsg = params[2];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("tno_smscd", tnoSmscd);
			reqMap.put("short_bankcard", shortBankcard);
			reqMap.put("id_msg", idMsg);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("token", bankConfig.token);
		} catch (JSONException e) {
		}
		return RequestHelper.postRequest(reqMap, user, TransType.TRANS_VERIFYCODE_SEND);
	}

	/**
	 * Empty, so a sent code has no effect here beyond the token refresh in ModelTask; override it
	 * to react.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildSendCodeRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}
}
