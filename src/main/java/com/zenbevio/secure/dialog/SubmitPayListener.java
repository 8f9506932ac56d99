/*
 * Click handler that forwards a tap to submit on the owning PaySmsDialog.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class SubmitPayListener implements View.OnClickListener {
    final PaySmsDialog owner;

    SubmitPayListener(PaySmsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.submit();
    }
}
