/*
 * Click handler that forwards a tap to resend on the owning SmsCodeDialog.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class ResendSmsClickListener implements View.OnClickListener {
    final SmsCodeDialog owner;

    ResendSmsClickListener(SmsCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.resend();
    }
}
