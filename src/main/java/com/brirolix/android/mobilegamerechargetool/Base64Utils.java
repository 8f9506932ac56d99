package com.brirolix.android.mobilegamerechargetool;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

	/** Decodes Base64 text, skipping every character outside the alphabet; never throws on bad input. */
	public static byte[] decode(String str) throws UnsupportedEncodingException {
		if (str == null) {
			return new byte[0];
		}
		String clean = str.replaceAll("[^A-Za-z0-9+/]", "");
		if (clean.length() % 4 == 1) {
			clean = clean.substring(0, clean.length() - 1);
		}
		return java.util.Base64.getDecoder().decode(clean.getBytes("US-ASCII"));
	}
}
