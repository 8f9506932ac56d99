/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel. For example, 7
 * dp at density 1.5 is 10.5, plus 0.5 gives 11.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;

/**
 * dp与px的转换
 */
final class DensityUtil {

	static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
