/*
 * Reads the screen width in pixels and the SIM subscriber id, returning "" for the id when it is
 * unavailable.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机屏幕与SIM卡信息
 */
final class PhoneBaseUtil {

	static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取IMSI,取不到时返回""
	 */
	static String getSubscriberId(Context context) {
		// Without phone-state permission the system call throws a SecurityException; the catch
		// turns that, and a null id, into "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
