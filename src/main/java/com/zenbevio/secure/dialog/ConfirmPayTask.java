/*
 * The BankCardPayTask PaySmsDialog uses to confirm a payment with the entered SMS code. A plain
 * result is handed to deliverResult on the base class's config. A result that comes with a code
 * only shows its message in a short toast. The pending and password-required callbacks do nothing.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.BankCardPayTask;

class ConfirmPayTask extends BankCardPayTask {
    final PaySmsDialog dialog;

    ConfirmPayTask(PaySmsDialog dialog, Context context, SessionData session, BankCard card,
            String loadingText) {
        super(context, session, card, loadingText);
        this.dialog = dialog;
    }

    @Override
    public void onPending() {
    }

    @Override
    public void onResult(PayResult result) {
        this.config.deliverResult(result);
    }

    @Override
    public void onResultWithCode(PayResult result, String code) {
        Toast.makeText(this.context, result.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordRequired(String message) {
    }
}
