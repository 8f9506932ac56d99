/*
 * Close handler for the card payment flow. It dismisses every dialog through the owner's
 * dismissAll, then delivers a fixed cancellation PayResult with ret_code 1006 to the owner's
 * order.
 */
package com.zenbevio.secure.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

class CloseDialogListener implements View.OnClickListener {
    final CardPayController owner;

    CloseDialogListener(CardPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissAll();
        this.owner.order.deliverResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}
