/*
 * Adds session handling to the base task. It holds the SessionData shared by the request tasks and
 * copies any token from a reply into the session's bank config before the reply is dispatched. It
 * also turns two server codes into PayResult notifications through SessionData.notifyResult.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;

import org.json.JSONObject;

/**
 * 
 * 类描述：通用交易模块
 * 
 */
public abstract class ModelTask extends BaseAsyncTask {

	/**
	 * Supplies bank config and user info for building requests, and receives the timeout and risk
	 * results.
	 */
	protected SessionData config = null;

	public ModelTask(Context context, SessionData config, int progressMessage) {
		super(context, progressMessage);
		this.config = config;
	}

	public ModelTask(Context context, SessionData config, String progressMessage) {
		super(context, progressMessage);
		this.config = config;
	}

	@Override
	public void showError(JSONObject resultMap, String code,
			String msg) {
		// 999998 becomes result 1002; when there is no session config, nothing is shown at all.
		if (code.equals("999998")) {//支付服务超时
			if (config != null) {
				PayResult err = new PayResult("{"
						+ "'ret_code':'1002',"
						+ "'ret_msg':'支付服务超时，请重新支付'"
						+ "}");
				config.notifyResult(err);
			}
		}else if (code.equals("700312")) {//交易存在风险，请联系客服
			config.notifyResult(new PayResult(
					"{'ret_code':'1011','ret_msg':'交易存在风险，请联系客服'}"));
		} else {
			// Any other code, for example 601503, falls back to the toast.
			super.showError(resultMap, code, msg);
		}
	}

	@Override
	protected void handleResult(JSONObject resultMap) {
		// The token is updated before dispatch, so a callback that starts a follow-up task sends
		// the new token; an empty or missing token leaves the stored one unchanged.
		if(resultMap != null){
			String token = resultMap.optString("token", ""); // 获取服务端返回的 token
			if(!TextUtils.isEmpty(token)){
				if(config!=null){
					if(config.getBankConfig()!=null){
						config.getBankConfig().token =token;
					}
				}
			}
		}
		super.handleResult(resultMap);
	}
}
