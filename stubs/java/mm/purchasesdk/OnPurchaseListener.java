/*
 * Stand-in for China Mobile MM's billing SDK (mm.purchasesdk), which can't be had here:
 * the callbacks its Purchase makes.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap result);
}
