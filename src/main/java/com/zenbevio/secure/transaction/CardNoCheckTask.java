/*
 * Looks up the bank, card type and expected length for a card number, and caches each successful
 * reply by card number for as long as this task object lives. buildCardQuery either returns the
 * cached reply directly or posts TRANS_CARDNO_CHECK. Either way the result passes through
 * ModelTask.handleResult and, on success, through onSuccess, which refreshes the cache and reports
 * through onCardInfo. A failure ends in a timeout notice, a toast or onQueryFailed.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.net.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         
 * 类描述：银行卡信息查询
 *
 */
public abstract class CardNoCheckTask extends ModelTask {

	/**
	 * Set from the first argument in the background step and read later in onSuccess, so the cache
	 * key and onCardInfo both use the number most recently queried.
	 */
	public String cardNo = "";
	/**
	 * Maps a card number to the raw JSON text of a successful reply.
	 */
	private Map cache = new HashMap();

	public CardNoCheckTask(Context context, SessionData payInfo,
			int progressMessage) {
		super(context, payInfo, progressMessage);
	}

	public CardNoCheckTask(Context context, SessionData payInfo,
			String progressMessage) {
		super(context, payInfo, progressMessage);
	}

	private String getCached(String key) {
		// A missing key reads as an empty string, which buildCardQuery treats as not cached.
		return cache.get(key) != null ? (String) cache.get(key) : "";
	}

	private void putCached(String key, String value) {
		cache.put(key, value);
	}

	protected JSONObject buildCardQuery(String... params) {
		cardNo = params[0];

		// 同一卡号已查询过时直接返回缓存的查询结果
		String prevRdpMap = getCached(cardNo);
		// A cache hit skips the network: the stored success reply is returned as if it were new,
		// so handleResult sees ret_code "000000" again and calls onSuccess.
		if (!TextUtils.isEmpty(prevRdpMap)) {

			JSONObject reqMap = null;
			try {
				reqMap = new JSONObject(prevRdpMap);
				// The token is blanked because ModelTask.handleResult ignores empty tokens;
				// otherwise the stale token saved in the cache would overwrite the session's
				// current one.
				reqMap.put("token", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If the cached text fails to parse, reqMap stays null and the query falls through to
			// the server.
			if (reqMap != null) {
				return reqMap;
			}
		}

		// The second argument is only read on a cache miss, so a hit needs just the card number.
		String flagQuery = params[1];

		BankConfig bankConfig = config.getBankConfig();
		PayInfo user = config.getUserInfo();
		JSONObject reqMap = RequestHelper.createRequest(context, user);
		try {
			reqMap.put("user_id", user.userId);
			reqMap.put("oid_userno", bankConfig.oidUserno);
			reqMap.put("user_login", bankConfig.userLogin);
			reqMap.put("token", bankConfig.token);
			reqMap.put("cardno", cardNo);
			reqMap.put("flag_query", flagQuery);
		} catch (JSONException e) {
		}
		return RequestHelper.postRequest(reqMap, user, TransType.TRANS_CARDNO_CHECK);
	}

	/**
	 * load bank card info
	 * 
	 * @param bankItem
	 *            bank info
	 * @param cardLength
	 *            card length
	 */
	public abstract void onCardInfo(BankItem bankItem, String cardNo,
			String cardLength);

	/**
	 * query card failed
	 */
	public abstract void onQueryFailed();

	@Override
	public void onSuccess(JSONObject resultMap) {

		// Missing fields become empty strings; cardlength is passed to onCardInfo separately and
		// is not stored on the item.
		BankItem bankItem = new BankItem();

		if (resultMap != null) {

			bankItem.bankCode = resultMap.optString("bankcode", "");
			bankItem.cardType = resultMap.optString("cardtype", "");
			bankItem.bankName = resultMap.optString("bankname", "");
			String cardLength = resultMap.optString("cardlength", "");

			// Stores the whole reply, token included; the token is blanked again whenever this
			// entry is reused.
			putCached(cardNo, resultMap.toString());
			onCardInfo(bankItem, cardNo, cardLength);

		}
	}

	/**
	 * 银行卡查询异常信息提示
	 */
	@Override
	public void showError(JSONObject resultMap, String code, String msg) {
		// This override replaces ModelTask.showError completely, so 700312 is not mapped here and
		// reaches onQueryFailed; 999998 repeats the parent's timeout notice.
		if (code.equals("999998")) {//支付服务超时
			if (config != null) {
				PayResult err = new PayResult("{"
						+ "'ret_code':'1002',"
						+ "'ret_msg':'支付服务超时，请重新支付'"
						+ "}");
				config.notifyResult(err);
			}
		} else if (code.equals("601503")) {
			// Code 601503 only shows a toast of the code and message; onQueryFailed is not called.
			Toast.makeText(context, code + ":" + msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			onQueryFailed();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.buildCardQuery((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
