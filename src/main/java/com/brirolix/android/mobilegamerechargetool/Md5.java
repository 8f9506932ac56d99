package com.brirolix.android.mobilegamerechargetool;

public class Md5 {

	/** 字符串 UTF-8 字节的 MD5，小写十六进制，与 szf 的相同 */
	public static String getMD5(String str) {
		return com.brirolix.szfpaymentbycredit.utils.Md5.getMD5(str);
	}
}
