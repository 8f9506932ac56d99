/*
 * Dialog-button counterpart of FinishActivityClickListener. It packs PaymentActivity.paymentResult
 * and errorstr into 'result' and 'errorstr', sets result code 1000 and finishes the layout's
 * activity, then dismisses the dialog last.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 结束任务处理的类
 */
final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	/** 本类调用者的对象 */
	private GetSMSErrorLayout layout;

	/**
	 * 构造函数
	 * 
	 * @param layout
	 *            本类调用者的对象
	 */
	FinishDialogClickListener(GetSMSErrorLayout layout) {
		this.layout = layout;
	}

	/**
	 * 结束本Activity
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("result", PaymentActivity.paymentResult);
		intent.putExtra("errorstr",PaymentActivity.errorstr );
		this.layout.activity.setResult(1000, intent);
		this.layout.activity.finish();
		dialog.dismiss();
	}

}
