/*
 * Keeps one countdown per integer type in a static SparseArray, so every caller asking for a type
 * gets the same instance and its running timer; each countdown lasts 60 seconds and ticks once a
 * second. start replaces any running CountDownTimer and clears finished. Each tick passes the
 * remaining milliseconds to the listener. finish runs when the timer runs out or is called
 * directly; it cancels the timer, sets finished and notifies the listener.
 */
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;
import android.util.SparseArray;

/**
 * 获取短信验证码的 60 秒倒计时,每种类型一个,界面重建后继续
 */
public class SendSmsTimeCount {
    private static final long TOTAL = 60000;
    private static final long TICK = 1000;
    private static SparseArray<SendSmsTimeCount> counts = new SparseArray<SendSmsTimeCount>();

    private CountDownTimer timer;
    private boolean finished = true;
    private OnTimeTick listener;

    /**
     * Synchronized so two callers asking for a new type at the same moment cannot each create and
     * store their own instance.
     */
    public static synchronized SendSmsTimeCount getTimeCount(int type) {
        SendSmsTimeCount count = counts.get(type);
        if (count == null) {
            count = new SendSmsTimeCount();
            counts.put(type, count);
        }
        return count;
    }

    public void setTimeTickListener(OnTimeTick listener) {
        this.listener = listener;
    }

    public boolean isFinish() {
        return finished;
    }

    public void start() {
        // Cancelling first keeps a restart from leaving the old timer ticking into the same
        // listener.
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        timer = new CountDownTimer(TOTAL, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                SendSmsTimeCount.this.finish();
            }
        };
        timer.start();
    }

    public void finish() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 短信倒计时的回调
     */
    public interface OnTimeTick {
        void onFinish();

        void onTick(long millisLeft);
    }
}
