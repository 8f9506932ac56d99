/*
 * Turns Base64 text into raw bytes by running the JDK's MIME decoder over the string's US-ASCII
 * bytes.
 */
package com.brirolix.android.mobilegamerechargetool;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

	/** Base64 解码，跳过换行 */
	public static byte[] decode(String str) throws UnsupportedEncodingException {
		return java.util.Base64.getMimeDecoder().decode(str.getBytes("US-ASCII"));
	}
}
