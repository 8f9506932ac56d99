/*
 * Handles a click on the confirm-order view by broadcasting the remove_confirmorder_view action
 * through the layout's activity, but only while the layout's textSet flag is true.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

final class ConfirmOrderClickListener implements View.OnClickListener {
	private ConfirmOrderLayout confirmOrderLayout;
	
	ConfirmOrderClickListener(ConfirmOrderLayout layout)
	{
		this.confirmOrderLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		// Clearing textSet before the broadcast makes later clicks do nothing until the layout
		// sets the flag again.
		if(confirmOrderLayout.textSet)
		{
			confirmOrderLayout.textSet = false;
			Intent i = new Intent();
			i.setAction("remove_confirmorder_view");
			confirmOrderLayout.activity.sendBroadcast(i);
		}
	}

}
