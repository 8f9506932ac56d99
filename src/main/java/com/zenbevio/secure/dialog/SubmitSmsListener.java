/*
 * Click handler that forwards a tap to submit on the owning SmsCodeDialog.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class SubmitSmsListener implements View.OnClickListener {
    final SmsCodeDialog owner;

    SubmitSmsListener(SmsCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.submit();
    }
}
