/*
 * On click, broadcasts an Intent with action remove_chargesuccess_view from the
 * ChargeSuccessLayout's activity; any receiver registered for that action handles the removal.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class RemoveChargeViewListener implements View.OnClickListener {
	private ChargeSuccessLayout layout;
	
	RemoveChargeViewListener(ChargeSuccessLayout layout){
		this.layout=layout;
	}
	
	@Override
	public final void onClick(View v) {
			Intent i=new Intent();
			i.setAction("remove_chargesuccess_view");
			layout.activity.sendBroadcast(i);
	}
}
