/*
 * Runnable that calls the activity's getHttpMsg, so the records request can be started on its own
 * thread.
 */
package com.velvovio.paymentmainactivity_sms;

final class RecordsLoadRunnable implements Runnable {
	private RecordsConsumptionActivity recordsActivity;
	
	RecordsLoadRunnable(RecordsConsumptionActivity activity)
	{
		this.recordsActivity = activity;
	}

	@Override
	public final void run() {
		recordsActivity.getHttpMsg();
	}
	
}
