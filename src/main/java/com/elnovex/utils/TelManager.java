/*
 * Keeps a Context and reads the device identifier from TelephonyManager on each call, returning ""
 * when the value is null or the call throws.
 */
package com.elnovex.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备号
 */
public class TelManager {
	private Context context;

	public TelManager(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
