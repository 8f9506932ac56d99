/*
 * Opens a payment session. It posts the payer's info, the local bank list version and any extra
 * fields as TRANS_PAYSDK_INIT. A successful reply becomes a BankConfig holding account flags,
 * signed cards, the first bound card and the token, which is handed to onUserInfo. Unlike the
 * other tasks it extends BaseAsyncTask directly and takes a PayInfo rather than SessionData. As a
 * result, the token is read in onSuccess and any error code only shows the default toast.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.net.RequestHelper;
import com.zenbevio.secure.util.BankSupportStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：支付 SDK 初始化，结果通过 onUserInfo 返回
 * 
 */
public class PaySdkInitTask extends BaseAsyncTask {

	/**
	 * Payer data for the request; its traderId picks the stored bank version, and its extras are
	 * merged into the request.
	 */
	PayInfo payInfo;

	public PaySdkInitTask(Context context, PayInfo payInfo, String progressMessage) {
		super(context, progressMessage);
		this.payInfo = payInfo;
	}

	/**
	 * Skips null and empty values, so those fields are left out of the request rather than sent as
	 * empty strings.
	 */
	private void putIfPresent(JSONObject jsonObject, String key, String value)
			throws JSONException {
		if (!TextUtils.isEmpty(value))
			jsonObject.put(key, value);
	}

	protected JSONObject buildInitRequest(String... params) {
		JSONObject reqMap = RequestHelper.createRequest(context, payInfo);

		try {
			// Left out when getBankVersion returns null or an empty string.
			putIfPresent(reqMap, "bank_version",
					BankSupportStore.getBankVersion(context, payInfo.traderId));

			JSONObject extras = payInfo.extras;
			// Extras are added after bank_version, so an extra with that key replaces it; extras
			// with empty values are dropped.
			if (extras != null) {
				for (Iterator<String> it = extras.keys(); it.hasNext();) {
					String key = it.next();
					String value = extras.optString(key, "");
					putIfPresent(reqMap, key, value);
				}
			}

			// Added last and never empty, so the request always carries "0" here, even if extras
			// supplied the same key.
			putIfPresent(reqMap, "flag_pay_product", "0");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return RequestHelper.postRequest(reqMap, payInfo, TransType.TRANS_PAYSDK_INIT);
	}

	/**
	 * Does nothing by default; override it to receive the parsed config.
	 */
	public void onUserInfo(BankConfig bankConfig) {
	}

	/**
	 * Reached only for ret_code "000000"; every missing field becomes an empty string rather than
	 * null.
	 */
	@Override
	public void onSuccess(JSONObject resultMap) {
		BankConfig bankConfig = new BankConfig();

		bankConfig.oidPaybill = resultMap.optString("oid_paybill", "");
		bankConfig.userLogin = resultMap.optString("user_login", "");
		bankConfig.oidUserno = resultMap.optString("oid_userno", "");
		bankConfig.amtBalance = resultMap.optString("amt_balance", "");
		bankConfig.nameUser = resultMap.optString("name_user", "");
		bankConfig.flagPaypasswd = resultMap.optString("flag_paypasswd", "");
		bankConfig.flagSigncode = resultMap.optString("flag_signcode", "");
		bankConfig.flagNopasswd = resultMap.optString("flag_nopasswd", "");
		bankConfig.needSigncode = resultMap.optString("need_signcode", "");
		bankConfig.needPaypasswd = resultMap.optString("need_paypasswd", "");
		bankConfig.oidTraderno = resultMap.optString("oid_traderno", "");
		bankConfig.nameTrader = resultMap.optString("name_trader", "");
		bankConfig.modPasswd = resultMap.optString("mod_passwd", "");
		bankConfig.noIdcard = resultMap.optString("no_idcard", ""); // 身份证号码
		bankConfig.mobBind = resultMap.optString("mob_bind", ""); // 用户已绑定手机号
		bankConfig.servicePhone = resultMap.optString("service_phone", ""); // 客服号码

		// 绑定银行卡列表
		List bankCardList = new ArrayList();
		BankCard bankCard = null;
		JSONObject jsonObj = null;

		// 获取绑定卡列表
		JSONArray jsonArray = resultMap.optJSONArray("resultList");
		// A reply without resultList gives an empty card list, not null.
		if (jsonArray != null) {
			try {
				// An element that is not a JSON object throws and ends the loop; cards parsed
				// before it stay in the list.
				for (int i = 0; i < jsonArray.length(); i++) {
					bankCard = new BankCard();
					jsonObj = jsonArray.getJSONObject(i);

					bankCard.agreementNo = jsonObj
							.optString("agreementno", ""); // 协议号
					bankCard.bankCode = jsonObj.optString("bankcode", ""); // 银行代码
					bankCard.bankName = jsonObj.optString("bankname", ""); // 银行名称
					bankCard.bindMob = jsonObj.optString("bind_mob", ""); // 绑定手机号
					bankCard.cardNo = jsonObj.optString("cardno", ""); // 卡号
					bankCard.cardType = jsonObj.optString("cardtype", ""); // 卡类型
					bankCard.recentlyUsed = jsonObj.optString("recently_used", "");
					bankCard.flagVdate = jsonObj.optString("flag_vdate", "");

					bankCardList.add(bankCard);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		bankConfig.bankCards = bankCardList;

		// Read here because this task does not pass through ModelTask.handleResult; the other
		// tasks send bankConfig.token in their requests.
		bankConfig.token = resultMap.optString("token", ""); // 缓存Token

		JSONObject bankObject = resultMap.optJSONObject("bank_list");
		// bankObject is null when bank_list is absent; the trader number passed comes from the
		// reply, not from payInfo.traderId.
		BankSupportStore.loadBankConfig(context, bankConfig.oidTraderno,
				bankConfig, bankObject);

		// 获取首次绑定的银行卡
		bankCard = null;
		bankObject = resultMap.optJSONObject("firstcard_bind");
		// Without firstcard_bind in the reply, firstCard is not assigned here.
		if (bankObject != null) {
			bankCard = new BankCard();
			bankCard.agreementNo = bankObject.optString("agreementno", "");
			bankCard.bankCode = bankObject.optString("bankcode", "");
			bankCard.bankName = bankObject.optString("bankname", "");
			bankCard.bindMob = bankObject.optString("bind_mob", "");
			bankCard.cardNo = bankObject.optString("cardno", "");
			bankCard.cardType = bankObject.optString("cardtype", "");
			bankCard.recentlyUsed = bankObject.optString("recently_used", "");
			bankCard.flagVdate = bankObject.optString("flag_vdate", "");
			bankConfig.firstCard = bankCard;
		}

		// 返回 BankConfig 对象
		onUserInfo(bankConfig);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// buildInitRequest never reads the converted arguments, so the task can be started with
		// none.
		return this.buildInitRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
