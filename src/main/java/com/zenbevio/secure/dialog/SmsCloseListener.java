/*
 * Click handler that dismisses the owning SmsCodeDialog when its view is tapped.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class SmsCloseListener implements View.OnClickListener {
    final SmsCodeDialog owner;

    SmsCloseListener(SmsCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
    }
}
