/*
 * Task the payment SMS dialog uses to request a new code. Every callback is empty, so the outcome
 * is ignored and only the dialog's countdown decides when the user may resend.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.BankCardPayTask;

class ResendPayTask extends BankCardPayTask {
    final PaySmsDialog dialog;

    ResendPayTask(PaySmsDialog dialog, Context context, SessionData session, BankCard card, int mode) {
        super(context, session, card, mode);
        this.dialog = dialog;
    }

    @Override
    public void onPending() {
    }

    @Override
    public void onResult(PayResult result) {
    }

    @Override
    public void onResultWithCode(PayResult result, String code) {
    }

    @Override
    public void onPasswordRequired(String message) {
    }
}
