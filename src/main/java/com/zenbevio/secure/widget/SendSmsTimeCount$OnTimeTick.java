/*
 * Callbacks a SendSmsTimeCount sends each second with the milliseconds left, and once when the
 * countdown ends.
 */
package com.zenbevio.secure.widget;

/**
 * 短信倒计时的回调
 */
public interface SendSmsTimeCount$OnTimeTick {
    void onFinish();

    void onTick(long millisLeft);
}
