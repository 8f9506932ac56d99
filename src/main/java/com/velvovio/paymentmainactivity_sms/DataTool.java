/*
 * Stores string values AES-encrypted in the "data" SharedPreferences file and reads them back
 * decrypted with the same fixed key, so a value written by setShareData is read back by
 * getShareData under the same key name. It also makes 32-character random IDs from UUIDs.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DataTool {
	protected static final String PASSKEY = "YOUR_16_BYTE_KEY";

	/**
	 * 获取SharedPreferences保存的数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	protected static String getShareData(Context context, String key) {
		// A missing key gives the default "", and a decryption failure is only printed, so callers
		// get "" in both cases.
		String data = context.getSharedPreferences("data", 0).getString(key, "");
		String finalData = "";
		if (data != "") {
			try {
				finalData = AES.decrypt(PASSKEY, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return finalData;
	}

	/**
	 * 生成去掉连字符的随机唯一ID
	 * 
	 * @return
	 */
	protected static String getUUID() {
		String string = UUID.randomUUID().toString();
		// 去掉字符串中的-
		string = string.substring(0, 8) + string.substring(9, 13) + string.substring(14, 18) + string.substring(19, 23)
				+ string.substring(24);
		return string;
	}

	/**
	 * 使用SharedPreferences加密存储数据
	 * @param context
	 * @param key
	 * @param value
	 */
	protected static void setShareData(Context context, String key, String value) {
		String data = "";
		// A null or empty value, or a failed encryption, stores "" under the key rather than
		// removing it.
		if (value != null && !"".equals(value)) {
			try {
				data = AES.encrypt(PASSKEY, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("data", 0).edit();
		editor.putString(key, data);
		editor.commit();
	}

}
