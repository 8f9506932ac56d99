/*
 * Payment task callback used when binding a card. A final result goes to the inherited config, and
 * a password request goes back to the bind controller along with the extra string captured at
 * construction. Pending results and results with a code are ignored.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.BankCardPayTask;

class BindCallback extends BankCardPayTask {
    final BindCardController controller;
    /**
     * Opaque value passed unchanged as the third argument to requestPassword.
     */
    private final String extra;

    BindCallback(BindCardController controller, Context context, SessionData session, BankCard card,
            String loadingText, String extra) {
        super(context, session, card, loadingText);
        this.controller = controller;
        this.extra = extra;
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
    }

    @Override
    public void onPasswordRequired(String message) {
        this.controller.requestPassword(this.controller.bindCard, message, this.extra);
    }
}
