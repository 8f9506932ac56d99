/*
 * Reports the 1006 cancellation result to the handler's order when the pattern lock prompt is
 * cancelled.
 */
package com.zenbevio.secure.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PatternCancelListener implements DialogInterface.OnCancelListener {
    final PatternLockHandler handler;

    PatternCancelListener(PatternLockHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.handler.order.deliverResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}
