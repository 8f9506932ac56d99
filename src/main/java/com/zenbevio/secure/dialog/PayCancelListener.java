/*
 * Reports the 1006 cancellation result to the controller's order when the card payment dialog is
 * cancelled, so the caller learns the payment was abandoned.
 */
package com.zenbevio.secure.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PayCancelListener implements DialogInterface.OnCancelListener {
    final CardPayController controller;

    PayCancelListener(CardPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.controller.order.deliverResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}
