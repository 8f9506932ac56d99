/*
 * Requests a fresh SMS code for CardPayController.resendSms. While the request is pending, the
 * hint names the masked phone the code goes to. A result carrying a code stops the countdown
 * resendSms started and puts the send button back to its enabled send state. Plain results and
 * password prompts are ignored.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.BankCardPayTask;

import java.util.Locale;

class CountdownSmsTask extends BankCardPayTask {
    final CardPayController controller;
    private final String maskedPhone;

    CountdownSmsTask(CardPayController controller, Context context, SessionData session, BankCard card,
            int mode, String maskedPhone) {
        // Uses the base constructor that takes an int mode rather than a loading text.
        super(context, session, card, mode);
        this.controller = controller;
        this.maskedPhone = maskedPhone;
    }

    @Override
    public void onPending() {
        this.controller.hintView.setText(String.format(Locale.getDefault(),
                StringIds.smsSentFormat, this.maskedPhone));
    }

    @Override
    public void onResult(PayResult result) {
    }

    @Override
    public void onResultWithCode(PayResult result, String code) {
        // The countdown was started before this request returned. Stopping it here, together with
        // the button reset, lets the user ask again right away.
        this.controller.timeCount.finish();
        this.controller.sendSmsButton.setEnabled(true);
        this.controller.sendSmsButton.setText(StringIds.SEND_SMS);
    }

    @Override
    public void onPasswordRequired(String message) {
    }
}
