/*
 * Static input checks for names, phone numbers and money amounts, built on regular expressions.
 */
package com.zenbevio.secure.util;

import java.util.regex.Pattern;

/**
 * 统一验证
 */
public class Validator {


	/**
	 * Accepts two to eight characters, all in the range U+4E00 to U+9FA5.
	 */
	public static boolean isChineseName(String name) {
		if(!UiResources.isEmpty(name)) {
			return Pattern.matches("[\u4e00-\u9fa5]{2,8}", name);
		}

		return false;
	}

	public static boolean isPhoneNumber(String phone) {
		if(!UiResources.isEmpty(phone)) {
			// After trimming, the value must be 1 followed by ten digits, eleven digits in all.
			return Pattern.matches("1[0-9]{10}", phone.trim());
		}

		return false;
	}

	/**
	 * isDecimal runs first, so parseDouble only sees digits with at most two decimal places; "0"
	 * fails the 0.01 minimum and "0.01" passes.
	 */
	public static boolean isValidAmount(String value) {

		return !UiResources.isEmpty(value) && isDecimal(value)
				&& Double.parseDouble(value) >= 0.01d;

	}

	public static boolean isDecimal(String value) {
		// isDigits accepts "" because [0-9]* matches the empty string, so the empty string and the
		// literal "null" are rejected here.
		if (value == null || value.equals("") || value.equals("null")) {
			return false;
		}
		if (isDigits(value))
			return true;

		return Pattern.compile("^[0-9]{1,}\\.[0-9]{1,2}$")
				.matcher(value).matches();
	}

	public static boolean isDigits(String value) {
		return Pattern.compile("[0-9]*").matcher(value).matches();
	}

}
