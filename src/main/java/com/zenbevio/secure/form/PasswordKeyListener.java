/*
 * Limits input to digits, x and X (no space) through NumberKeyListener; TYPE_CLASS_TEXT keeps
 * letter keys available for typing X.
 */
package com.zenbevio.secure.form;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 身份证号后4位只接受数字与 X
 */
public class PasswordKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = "0123456789xX".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
