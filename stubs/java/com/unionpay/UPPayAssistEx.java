/*
 * Stand-in for UnionPay's payment plug-in (com.unionpay), which can't be had here: it starts the
 * plug-in's pay activity with the transaction number, as the real one does.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivity(intent);
		return 0;
	}
}
