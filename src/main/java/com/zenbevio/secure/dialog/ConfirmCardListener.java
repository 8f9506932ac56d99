/*
 * Click handler that forwards a button press to confirmSms on the owning CardPayController.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class ConfirmCardListener implements View.OnClickListener {
    final CardPayController owner;

    ConfirmCardListener(CardPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmSms();
    }
}
