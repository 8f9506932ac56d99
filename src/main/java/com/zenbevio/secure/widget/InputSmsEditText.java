/*
 * Numeric SMS-code field capped at six characters. It also stores a card suffix and an amount
 * passed in through updateSmsInfo.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * 短信验证码输入框:6 位数字,记下验证码短信对应的卡号尾号与金额
 */
public class InputSmsEditText extends EditText {
    private String cardLast4 = "";
    private String amount = "";

    public InputSmsEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts typed or pasted text beyond six characters.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    }

    public void updateSmsInfo(String cardLast4, String amount) {
        this.cardLast4 = cardLast4;
        this.amount = amount;
    }
}
