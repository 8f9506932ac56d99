/*
 * Main-side handler for MM purchase callbacks that turns billing results into toasts; init
 * messages arrive here but produce nothing visible.
 */
package com.elnovex.zpay.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示移动 MM 的初始化与计费结果
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only BILL_FINISH with an Object[] payload is shown. bill[0] must be the Activity and
		// bill[1] the text, which is the layout IAPListener builds. INIT_FINISH messages fall
		// through silently.
		if (msg.what == BILL_FINISH && msg.obj instanceof Object[]) {
			Object[] bill = (Object[]) msg.obj;
			Toast.makeText((Activity) bill[0], (String) bill[1], Toast.LENGTH_SHORT).show();
		}
	}
}
