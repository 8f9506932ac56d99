/*
 * Click handler that forwards a tap to resend on the owning PaySmsDialog.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class ResendPayClickListener implements View.OnClickListener {
    final PaySmsDialog owner;

    ResendPayClickListener(PaySmsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.resend();
    }
}
