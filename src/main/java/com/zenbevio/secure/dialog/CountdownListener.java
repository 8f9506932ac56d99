/*
 * Mirrors a CardPayController's SMS countdown on its send button. While ticking, the button is
 * disabled and shows the seconds left. On finish, it is enabled again and shows the send label.
 */
package com.zenbevio.secure.dialog;

import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick;

import java.util.Locale;

class CountdownListener implements OnTimeTick {
    final CardPayController controller;

    CountdownListener(CardPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        this.controller.sendSmsButton.setEnabled(true);
        this.controller.sendSmsButton.setText(StringIds.SEND_SMS);
    }

    @Override
    public void onTick(long millisLeft) {
        this.controller.sendSmsButton.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows 59 and the last partial second shows
        // 0.
        String text = String.format(Locale.getDefault(),
                StringIds.countdownFormat, millisLeft / 1000L);
        this.controller.sendSmsButton.setText(text);
    }
}
