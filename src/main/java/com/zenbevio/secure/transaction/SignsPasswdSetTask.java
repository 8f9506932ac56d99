/*
 * Sets the signing password. doInBackground passes two String arguments to buildSetPasswdRequest,
 * which posts them with the user number and current token as TRANS_SIGNSPASSWD_SET. Error codes
 * are handled by ModelTask.showError.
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
 * 类名称：SignsPasswdSetTask<br>
 * 类描述：设置签约密码
 */
public class SignsPasswdSetTask extends ModelTask {

	public SignsPasswdSetTask(Context context, SessionData config,
			String progressMessage) {
		super(context, config, progressMessage);
	}

	/**
	 * Expects the signs value, then the short_idcard value; fewer than two arguments throws. The
	 * session must hold a non-null bank config.
	 */
	protected JSONObject buildSetPasswdRequest(String... params) {
		String signs = params[0];
		String shortIdcard = params[1];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("signs", signs);
			reqMap.put("short_idcard", shortIdcard);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("token", bankConfig.token);
		} catch (JSONException e) {
		}
		return RequestHelper.postRequest(reqMap, user, TransType.TRANS_SIGNSPASSWD_SET);
	}

	/**
	 * Empty, so a success reply has no effect beyond the token refresh in ModelTask; override it
	 * to act on success.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Converts the Object varargs to String[]; a non-String argument throws
		// ArrayStoreException.
		return buildSetPasswdRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
