/*
 * Restricts a field to the ASCII digits 0 to 9 and requests the phone keyboard through the phone
 * input type.
 */
package com.velvovio.paymentmainactivity_sms;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 手机号码输入框只接受数字
 */
final class PhoneKeyListener extends NumberKeyListener {

	@Override
	protected char[] getAcceptedChars() {
		return "0123456789".toCharArray();
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
