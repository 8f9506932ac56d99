package com.brirolix.android.mobilegamerechargetool;

public class Md5 {

	/** MD5 of the UTF-8 bytes, in lower-case hex, as szf's. */
	public static String getMD5(String str) {
		return com.brirolix.szfpaymentbycredit.utils.Md5.getMD5(str);
	}
}
