/*
 * Checks the entered verification code before submitting it. The input is trimmed and must be
 * exactly six characters; otherwise a toast asks again and nothing is sent.
 */
package com.velvovio.paymentmainactivity_sms;

import android.view.View;
import android.widget.Toast;

/**
 * 提交验证码时,限制验证码输入
 */
final class SubmitCodeClickListener implements View.OnClickListener {
	/** 本类对象对应的dialog对象 */
	private EnterVerificationCodeDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 *            本类对象对应的dialog对象
	 */
	SubmitCodeClickListener(EnterVerificationCodeDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 处理按钮点击事件,做验证码长度的限制
	 */
	@Override
	public final void onClick(View v) {
		dialog.verificationCode = dialog.codeInput.getText().toString().trim();
		if (dialog.verificationCode.length() != 6) {
			Toast.makeText(dialog.activity,ResourceTool.GetResourceId(dialog.activity, "linkpay_enter_right_verificationcode" , "string"), Toast.LENGTH_SHORT).show();
			return;
		}

		// The progress dialog is shown before a new thread runs VerifyCodeTask, which keeps the
		// submit call off the UI thread.
		dialog.progressDialog.show();
		new Thread(new VerifyCodeTask(dialog)).start();
	}
}
