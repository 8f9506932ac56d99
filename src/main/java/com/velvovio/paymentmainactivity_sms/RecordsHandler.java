/*
 * Main-thread handler for the records screen. Message 0 builds the list adapter, message 1 shows
 * an exit dialog with the errorStr taken from the message's Bundle, and message 2 closes the
 * progress dialog; other codes are ignored.
 */
package com.velvovio.paymentmainactivity_sms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RecordsHandler extends Handler {
	private RecordsConsumptionActivity recordsActivity;
	
	RecordsHandler(RecordsConsumptionActivity activity)
	{
		this.recordsActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
        case 0:
		    recordsActivity.initAdapter();
		    break;
	    case 1:
    		Bundle data = msg.getData();
	    	String errorStr = data.getString("errorStr");
	    	UiFunctions.exitDialog(recordsActivity, errorStr, null);
	    	break;
	    case 2:
		    recordsActivity.progressDialog.dismiss();
		    break;
		}
	}
	
}
