/*
 * Caches a per-merchant bank list as a JSON string in private SharedPreferences, keyed by merchant
 * ID, and turns it into a BankConfig of credit and debit banks with suspension flags.
 * loadBankConfig is the entry point: it stores the incoming JSON only when its bank_version
 * differs from the cached one, then replaces the incoming credit and debit arrays with the cached
 * ones before parsing. The other lookups read either the cached JSON (version, count) or an
 * already filled BankConfig (bank parameter, suspension). The synchronized static methods all lock
 * the class, so their reads and writes of the stored string do not interleave.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.BankItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSupportStore {

	/**
	 * Name of the SharedPreferences file; each merchant ID is a key whose value is the whole
	 * bank-list JSON.
	 */
	private static String PREFS_NAME = "SupportBank";

	/**
	 * Returns the cached bank_version for the merchant, or "0.0" when nothing is stored, the
	 * stored text fails to parse (the exception is only logged) or the key is absent.
	 */
	public synchronized static String getBankVersion(Context context,
			String merchantId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		JSONObject listPrefs = null;
		String listVersion = "0.0";
		String listStr = prefs.getString(merchantId, "");
		if (!TextUtils.isEmpty(listStr)) {
			try {
				listPrefs = new JSONObject(listStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (null != listPrefs) {
				listVersion = listPrefs.optString("bank_version", "0.0");
			}
		}
		return listVersion;
	}

	/**
	 * Returns the bank_para of the matching bank in the credit or debit list,
	 * or a default value for the card type if the bank is not listed.
	 */
	public static String getBankParam(BankConfig cfg,BankItem bankInfo) {
		// Card type "1" selects the credit list; any other value, including the "0" that
		// loadBankConfig gives debit entries, selects the debit list.
		boolean isCredit = bankInfo.cardType.equals("1");
		List<BankItem> bankList = isCredit ? cfg.creditBankList : cfg.debitBankList;
		for (int i = 0; i < bankList.size(); i++) {
			BankItem bank = bankList.get(i);
			// Linear scan by bankCode; if a code appears twice, the first entry wins.
			if (bank.bankCode.equals(bankInfo.bankCode)) {
				return bank.bankParam;
			}
		}
		// An unlisted bank gets a fixed default per card type rather than an empty string.
		return isCredit ? "11111111" : "11111001";
	}

	/**
	 * Overwrites listJson's credit_banklist and debit_banklist with the cached arrays and returns
	 * the same object; suspend lists and url_download stay as received. A cached JSON without an
	 * array yields null from optJSONArray, and JSONObject.put with null removes that key. An empty
	 * or unparseable cache leaves listJson unchanged.
	 */
	private synchronized static JSONObject mergeBankLists(Context context,
			String merchantId, JSONObject listJson) {
		SharedPreferences listPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		JSONObject listPrefsJson = null;
		String listStr = listPrefs.getString(merchantId, "");
		if (!TextUtils.isEmpty(listStr)) {
			try {
				listPrefsJson = new JSONObject(listStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (null != listPrefsJson) {
				JSONArray creditarr;
				try {
					creditarr = listPrefsJson.optJSONArray("credit_banklist");
					listJson.put("credit_banklist", creditarr);
					JSONArray debitarr = listPrefsJson
							.optJSONArray("debit_banklist");
					listJson.put("debit_banklist", debitarr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		return listJson;
	}

	/**
	 * A null listJson leaves cfg untouched. Example: cached version "1.2" and incoming "1.3" means
	 * the incoming JSON is saved, so the merge copies back its own lists; with equal versions
	 * nothing is saved and the cached lists replace the incoming ones.
	 */
	public static void loadBankConfig(Context context, String merchantId,
			BankConfig cfg, JSONObject listJson) {
		try {
			if(null != listJson) {
			// optString defaults to "", which differs from the "0.0" returned for an empty cache,
			// so a first payload without bank_version is still saved.
			if (!getBankVersion(context, merchantId).equals(
					listJson.optString("bank_version"))) {
				saveBankList(context, merchantId, listJson);
			}

			// Runs after the save so that a new version's lists come back from the cache
			// unchanged.
			listJson = mergeBankLists(context, merchantId, listJson);
				// Suspend sets are rebuilt before the bank lists because each entry's suspendFlag
				// is looked up in them.
				cfg.creditSuspendBanks = new HashSet<String>();
			JSONArray creditSuspend = listJson
					.optJSONArray("credit_suspend_banklist");
			for (int i = 0; null != creditSuspend && i < creditSuspend.length(); i++) {
					cfg.creditSuspendBanks.add(creditSuspend.getString(i));
			}
				cfg.debitSuspendBanks = new HashSet<String>();
			JSONArray debitSuspend = listJson
					.optJSONArray("debit_suspend_banklist");
			for (int i = 0; null != debitSuspend && i < debitSuspend.length(); i++) {
					cfg.debitSuspendBanks.add(debitSuspend.getString(i));
			}

				// Lists are recreated on every load, so entries from an earlier load do not carry
				// over.
				cfg.debitBankList = new ArrayList<BankItem>();
			JSONArray debitArr = listJson.optJSONArray("debit_banklist");
			if (null != debitArr) {
				int size = debitArr.length();
				for (int i = 0; i < size; i++) {
					// getJSONObject throws for a non-object element; the outer catch then ends the
					// load, and fields assigned after this point keep their previous values.
					JSONObject bankObj = debitArr.getJSONObject(i);
					BankItem bankInfo = new BankItem();
					if (null != bankObj) {
						bankInfo.bankCode = bankObj.optString("bankcode", "");
						bankInfo.bankName = bankObj.optString("bankname", "");
							if (cfg.debitSuspendBanks.contains(bankInfo.bankCode))
							bankInfo.suspendFlag = "1";
						else
							bankInfo.suspendFlag = "0";
						bankInfo.bankParam = bankObj.optString("bank_para", "");
						// Debit entries get cardType "0"; getBankParam and isBankSuspended treat
						// anything but "1" as debit.
						bankInfo.cardType = "0";
					}
						cfg.debitBankList.add(bankInfo);
				}
			}

				cfg.creditBankList = new ArrayList<BankItem>();
			JSONArray creditArr = listJson.optJSONArray("credit_banklist");
			if (null != creditArr) {
				int size = creditArr.length();
				for (int i = 0; i < size; i++) {
					JSONObject bankObj = creditArr.getJSONObject(i);
					BankItem bankInfo = new BankItem();
					if (null != bankObj) {
						bankInfo.bankCode = bankObj.optString("bankcode", "");
						bankInfo.bankName = bankObj.optString("bankname", "");
							if (cfg.creditSuspendBanks.contains(bankInfo.bankCode))
							bankInfo.suspendFlag = "1";
						else
							bankInfo.suspendFlag = "0";
						bankInfo.bankParam = bankObj.optString("bank_para", "");
						// Credit entries get cardType "1", the value the lookups test for.
						bankInfo.cardType = "1";
					}
						cfg.creditBankList.add(bankInfo);
				}
			}

				cfg.downloadUrl = listJson.optString("url_download", "");

		}} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status "2" marks a card as unsupported; every other status counts as supported.
	 */
	public static boolean isUnsupportedCard(BankCard bankCard) {
		return bankCard.status.equals("2");
	}

	/**
	 * Returns false without a config; otherwise looks up the bank code in the credit set for card
	 * type "1" and in the debit set for any other type.
	 */
	public static boolean isBankSuspended(BankConfig cfg,BankCard bankCard) {
		//银行暂停维护
		if(null != cfg) {
			Set<String> set = bankCard.cardType.equals("1") ? cfg.creditSuspendBanks : cfg.debitSuspendBanks;
			return set.contains(bankCard.bankCode);
		}

		return false;
	}

	/**
	 * Returns true as soon as one card is neither status "2" nor in its suspend set; returns false
	 * for an empty list or when every card fails one of those tests.
	 */
	public static boolean containsUnsupportedCard(BankConfig cfg,
			List<BankCard> bankCardList) {
		boolean isUnsupportedCard = false;
		for (int i = 0; i < bankCardList.size(); i++) {
			BankCard bankCard = bankCardList.get(i);
			//银行支持且未暂停维护
			if (!isUnsupportedCard(bankCard)
					&& !isBankSuspended(cfg, bankCard)) {
				isUnsupportedCard = true;
				break;
			}
		}

		return isUnsupportedCard;
	}

	/**
	 * Returns the cached bank_count as a string, or "0" when nothing is stored, the JSON is
	 * unparseable or the key is absent.
	 */
	public synchronized static String getBankCount(Context context,
			String merchantId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		JSONObject listPrefs = null;
		String bankCount = "0";
		String listStr = prefs.getString(merchantId, "");
		if (!TextUtils.isEmpty(listStr)) {
			try {
				listPrefs = new JSONObject(listStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (null != listPrefs) {
				bankCount = listPrefs.optString("bank_count", "0");
			}
		}
		return bankCount;
	}

	/**
	 * Replaces the merchant's whole cached JSON; commit writes synchronously, so the merge that
	 * follows in loadBankConfig reads the new value.
	 */
	private synchronized static void saveBankList(Context context,
			String merchantId, JSONObject listJson) {
		SharedPreferences listPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor listEditor = listPrefs.edit();
		listEditor.putString(merchantId, listJson.toString());
		listEditor.commit();
	}

}
