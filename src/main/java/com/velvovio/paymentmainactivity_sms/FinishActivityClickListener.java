/*
 * Button listener that ends the layout's activity. It copies PaymentActivity.paymentResult and
 * errorstr into the 'result' and 'errorstr' extras, sets result code 1000 with them before
 * finishing, so the caller receives both values.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Intent;
import android.view.View;

/**
 * 结束本activity
 */
final class FinishActivityClickListener implements View.OnClickListener {
	/** 本类调用者的对象 */
	private GetSMSErrorLayout layout;

	/**
	 * 构造函数
	 * 
	 * @param layout
	 *            本类调用者的对象
	 */
	FinishActivityClickListener(GetSMSErrorLayout layout) {
		this.layout = layout;
	}

	/**
	 * 点击后退出本Activity
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result", PaymentActivity.paymentResult);
		intent.putExtra("errorstr",PaymentActivity.errorstr );
		this.layout.activity.setResult(1000, intent);
		this.layout.activity.finish();
	}
}
