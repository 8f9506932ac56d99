/*
 * Click handler for the cancel button of the payment SMS dialog. It closes the dialog, then
 * reports a cancellation result with return code 1006 to the order.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

class CancelPayClickListener implements View.OnClickListener {
    final PaySmsDialog dialog;

    CancelPayClickListener(PaySmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.order.deliverResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}
