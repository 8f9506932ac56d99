/*
 * Ties one payment's order, its initialization reply and the merchant's Handler together, and
 * registers itself in ModelCache under CURRENT at construction. The result is handed over once:
 * deliverResult finishes everything on ActivityStack, then posts the result's JSON string to the
 * Handler.
 */
package com.zenbevio.secure.model;

import android.os.Handler;
import android.os.Message;

import com.zenbevio.secure.util.ActivityStack;
import com.zenbevio.secure.util.ModelCache;

/**
 * 一次支付的会话:订单、初始化返回的信息,以及把结果交给商户
 */
public class SessionData {
    /** ModelCache 中当前会话的键:SDK 的界面由此取得会话 */
    public static final int CURRENT = 0;

    private PayInfo payInfo;
    private BankConfig bankConfig;
    private Handler handler;
    private int what;
    /**
     * Set by the first delivery and never reset, so later deliveries on this object are dropped.
     */
    private boolean delivered;

    public SessionData(PayInfo payInfo, Handler handler, int what) {
        this.payInfo = payInfo;
        this.handler = handler;
        this.what = what;
        ModelCache.put(CURRENT, this);
    }

    public void setBankConfig(BankConfig bankConfig) {
        this.bankConfig = bankConfig;
    }

    public BankConfig getBankConfig() {
        return bankConfig;
    }

    public BankConfig getPayInfo() {
        return bankConfig;
    }

    public PayInfo getUserInfo() {
        return payInfo;
    }

    public PayInfo getOrderInfo() {
        return payInfo;
    }

    /** 结果只交一次:关闭支付界面,把结果 JSON 发给商户的 Handler */
    public synchronized void deliverResult(PayResult result) {
        // Synchronization plus this check means two concurrent calls deliver only once; the second
        // call returns here even if it carries a different result.
        if (delivered) {
            return;
        }
        delivered = true;
        // Activities are finished even when the handler is null, so a released session still
        // closes the UI.
        ActivityStack.finishAll();
        if (handler != null) {
            // The message carries the caller's what code, with the result's JSON string as obj.
            handler.sendMessage(Message.obtain(handler, what, result.toString()));
        }
    }

    public void notifyResult(PayResult result) {
        // Follows the same once-only rule, since it only forwards.
        deliverResult(result);
    }

    public void release() {
        // After this call, a delivery still sets delivered and finishes the activities but sends
        // no message.
        handler = null;
    }
}
