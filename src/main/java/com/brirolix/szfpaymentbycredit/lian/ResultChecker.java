/*
 * Builds the text that a result signature is computed over from a result JSON object; this class
 * does no signing or verifying itself.
 */
package com.brirolix.szfpaymentbycredit.lian;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付结果的签名原文:除 ret_code、ret_msg、sign、agreementno 外的非空字段,按键排序,k=v&k=v
 */
public class ResultChecker {

	public String getSignContent(JSONObject result) {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = result.keys(); it.hasNext();) {
			String key = it.next();
			if (!key.equals("ret_code") && !key.equals("ret_msg") && !key.equals("sign")
					&& !key.equals("agreementno") && result.optString(key, "").length() > 0) {
				keys.add(key);
			}
		}
		// Sorting uses String natural order, by UTF-16 code unit, so "B" comes before "a".
		// Example: {money_order:10, dt_order:20} gives dt_order=20&money_order=10.
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			if (content.length() > 0) {
				content.append("&");
			}
			content.append(key).append("=").append(result.optString(key, ""));
		}
		return content.toString();
	}
}
