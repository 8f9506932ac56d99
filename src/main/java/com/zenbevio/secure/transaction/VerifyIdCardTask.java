/*
 * Checks an ID card. It posts the single short_idcard argument with the user number and current
 * token as TRANS_VERIFY_IDCARD, and error codes are handled by ModelTask.showError.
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
 * 类名称：VerifyIdCardTask<br>
 * 类描述：身份证校验
 */
public class VerifyIdCardTask extends ModelTask {

	public VerifyIdCardTask(Context context, SessionData config, String progressMessage) {
		super(context, config, progressMessage);
	}

	/**
	 * Reads only the first argument; the session must hold a non-null bank config.
	 */
	protected JSONObject buildVerifyIdCardRequest(String... params) {
		String shortIdcard = params[0];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("short_idcard", shortIdcard);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("token", bankConfig.token);
		} catch (JSONException e) {
		}
		return RequestHelper.postRequest(reqMap, user, TransType.TRANS_VERIFY_IDCARD);
	}

	/**
	 * Empty, so a passed check has no effect here beyond the token refresh in ModelTask; override
	 * it to act on success.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Converts the Object varargs to String[]; a non-String argument throws
		// ArrayStoreException.
		return buildVerifyIdCardRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
}
