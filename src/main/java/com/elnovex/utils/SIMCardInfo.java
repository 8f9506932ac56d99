/*
 * Reads the IMSI once, at construction, storing "" when it is null or the read throws, and
 * classifies the carrier by the IMSI's first five digits.
 */
package com.elnovex.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM 卡的 IMSI 与运营商
 */
public class SIMCardInfo {
	private String IMSI = "";

	public SIMCardInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			IMSI = imsi == null ? "" : imsi;
		} catch (Exception e) {
			IMSI = "";
		}
	}

	public String getSIM_IMSI() {
		return IMSI;
	}

	/** 运营商名称,未知时为 "" */
	public String getProvidersName() {
		// Codes outside 1 to 3 fall through to the empty name.
		switch (getProvidersName_int()) {
		case 1:
			return "中国移动";
		case 2:
			return "中国联通";
		case 3:
			return "中国电信";
		default:
			return "";
		}
	}

	/** 1 移动,2 联通,3 电信,0 未知 */
	public int getProvidersName_int() {
		// Three prefixes map to 1, and one prefix each maps to 2 and 3; an empty IMSI matches none
		// of them and gives 0.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
			return 1;
		} else if (IMSI.startsWith("46001")) {
			return 2;
		} else if (IMSI.startsWith("46003")) {
			return 3;
		}
		return 0;
	}
}
