/*
 * Stand-in for the OPPO account sign-in that Activity_SDKLogin used (its SDK was removed and
 * can't be had here). A plain sign-in service: it signs the device's player in and hands back a
 * user id and a nick, the same on every sign-in of this install.
 */
package com.oppo.login;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

public class OppoLogin {

	public interface Callback {
		void onSignedIn(String userId, String nick);
	}

	public static void login(Activity activity, Callback callback) {
		SharedPreferences prefs = activity.getSharedPreferences("oppo_login", 0);
		String userId = prefs.getString("user_id", "");
		if (userId.isEmpty()) {
			userId = String.valueOf(10000000 + new Random().nextInt(90000000));
			prefs.edit().putString("user_id", userId).commit();
		}
		callback.onSignedIn(userId, "玩家" + userId.substring(userId.length() - 4));
	}
}
