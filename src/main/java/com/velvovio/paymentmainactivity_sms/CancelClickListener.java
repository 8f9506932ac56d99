/*
 * Closes the verification code dialog, then sends an empty message with code 9 to the dialog's
 * resultHandler.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class CancelClickListener implements View.OnClickListener {
	/** 本类对象对应的dialog对象 */
	private EnterVerificationCodeDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 *            本类对象对应的dialog对象
	 */
	CancelClickListener(EnterVerificationCodeDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 点击后取消验证
	 */
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.resultHandler.sendEmptyMessage(9);
	}

}
