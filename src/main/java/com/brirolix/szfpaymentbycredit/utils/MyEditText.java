/*
 * Subclasses EditText with no added behavior; the three constructors pass straight to the
 * superclass, so the view can be built in code or inflated from XML layouts.
 */
package com.brirolix.szfpaymentbycredit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * szf_main 中的输入框
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
