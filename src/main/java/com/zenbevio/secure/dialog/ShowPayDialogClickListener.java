/*
 * Opens a fresh card picker each time the card area is clicked. It first closes any earlier
 * picker, ignoring errors from that close, and hands the new picker the controller's card
 * listener.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

class ShowPayDialogClickListener implements View.OnClickListener {
    final CardPayController controller;

    ShowPayDialogClickListener(CardPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.payDialog != null) {
            try {
                this.controller.payDialog.dismiss();
            } catch (Exception e) {
            }
        }

        this.controller.payDialog = new PayDialog(this.controller.context,
                this.controller.order, this.controller.cardListener);
        this.controller.payDialog.show();
    }
}
