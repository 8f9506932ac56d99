/*
 * Drives an SmsCodeDialog's resend button from the SMS countdown. During ticks the button is
 * disabled and shows whole seconds left. On finish it is enabled again with the send label.
 */
package com.zenbevio.secure.dialog;

import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick;

import java.util.Locale;

class SmsCountdownListener implements OnTimeTick {
    final SmsCodeDialog dialog;

    SmsCountdownListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        this.dialog.resendButton.setEnabled(true);
        this.dialog.resendButton.setText(StringIds.SEND_SMS);
    }

    @Override
    public void onTick(long millisLeft) {
        this.dialog.resendButton.setEnabled(false);
        // Division truncates toward zero, so 1999 ms left shows 1.
        String text = String.format(Locale.getDefault(),
                StringIds.countdownFormat, millisLeft / 1000L);
        this.dialog.resendButton.setText(text);
    }
}
