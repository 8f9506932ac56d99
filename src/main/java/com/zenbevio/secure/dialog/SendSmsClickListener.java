/*
 * Click handler that forwards a tap to resendSms on the owning CardPayController.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final CardPayController owner;

    SendSmsClickListener(CardPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.resendSms();
    }
}
