/*
 * Restricts an input field to digits, x, X and space by supplying NumberKeyListener's accepted
 * characters.
 */
package com.zenbevio.secure.form;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 身份证号、卡号等输入框只接受数字、X 与格式化时插入的空格
 */
public class FormKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = "0123456789xX ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // TYPE_CLASS_TEXT so the keyboard can offer the letter X.
        return InputType.TYPE_CLASS_TEXT;
    }
}
