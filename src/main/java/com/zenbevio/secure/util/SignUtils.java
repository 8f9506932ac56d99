/*
 * Signs a JSONObject in place. Every value is URL-encoded as UTF-8, and the pairs plus
 * sign_type=MD5 are sorted by name ignoring case. They are joined as name=value&, skipping empty
 * values, followed by sign_key=<key>, and hashed with Md5Digest. The uppercase hex result goes
 * under signature.
 */
package com.zenbevio.secure.util;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

	public static JSONObject sign(JSONObject sign_obj, String sign_key) {
		JSONObject sign_result = null;

		// A null input returns null.
		if (sign_obj != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			Iterator iter = sign_obj.keys();

			String key;
			while (iter.hasNext()) {
				key = (String) iter.next();
				try {
					// Overwrites the caller's value with its encoded form, so signing the same
					// object again would encode the values twice.
					sign_obj.put(key,
							URLEncoder.encode(sign_obj.optString(key,
									""), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				params.add(new BasicNameValuePair(key, sign_obj.optString(key,
						"")));
			}
			params.add(new BasicNameValuePair("sign_type", "MD5"));
			Collections.sort(params, new ParamNameComparator());
			StringBuffer sb = new StringBuffer();
			for (NameValuePair param : params) {
				if (UiResources.isEmpty(param.getValue())) {
					continue;
				}
				sb.append(param.getName()).append("=").append(param.getValue());
				sb.append("&");
			}
			// Example: a="x y", b="2" and key K give a=x+y&b=2&sign_type=MD5&sign_key=K.
			sb.append("sign_key").append("=").append(sign_key);
			Md5Digest md5 = new Md5Digest();
			String signature = md5.hashString(sb.toString());
			try {
				sign_obj.put("signature",signature);
				sign_obj.put("sign_type", "MD5");
				sign_result = sign_obj;
			} catch (JSONException je) {
				Log.e("SignUtils",je.getMessage(),je);
				sign_result = sign_obj;
			}

		}

		return sign_result;

	}

}
