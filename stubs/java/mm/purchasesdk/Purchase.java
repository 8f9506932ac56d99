/*
 * Stand-in for China Mobile MM's billing SDK (mm.purchasesdk), which can't be had here.
 * A billing stand-in: init succeeds, and every order answers that it was not paid
 * (BILL_CANCEL_FAIL) without charging anything.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	/** Init finished. */
	public static final String INIT_OK = "100";
	/** The order was cancelled: nothing was paid. */
	public static final String BILL_CANCEL_FAIL = "401";

	private static Purchase instance;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public String order(Context context, String payCode, int count, String userData, boolean multi,
			OnPurchaseListener listener) {
		listener.onBillingFinish(BILL_CANCEL_FAIL, null);
		return "";
	}
}
