/*
 * Reports the same 1006 cancellation result to the order when the payment SMS dialog is cancelled
 * rather than closed by its button.
 */
package com.zenbevio.secure.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class CancelPayListener implements DialogInterface.OnCancelListener {
    final PaySmsDialog dialog;

    CancelPayListener(PaySmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.order.deliverResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}
