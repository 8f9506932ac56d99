/*
 * Caches the six column TextViews of one record row so RecordsAdapter can reuse rows.
 */
package com.velvovio.paymentmainactivity_sms;

import android.widget.TextView;

final class RecordViewHolder {
	TextView indexView;
	
	TextView softgoodView;
	
	TextView moneyView;
	
	TextView paytypeView;
	
	TextView paystateView;
	
	TextView timeView;
}
