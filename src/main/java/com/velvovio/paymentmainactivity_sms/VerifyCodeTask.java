/*
 * Runnable wrapper that calls dialog.submitCode(); SubmitCodeClickListener runs it on a new thread
 * after the six-character check.
 */
package com.velvovio.paymentmainactivity_sms;

/**
 * 验证验证码任务
 */
final class VerifyCodeTask implements Runnable {
	/** 对应的dialog对象 */
	private EnterVerificationCodeDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 *            对应的dialog对象
	 */
	VerifyCodeTask(EnterVerificationCodeDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 在接口中定义的调用方法
	 */
	@Override
	public final void run() {
		this.dialog.submitCode();
	}
}
