/*
 * ImageView that spins around its own center once per second for as long as it is attached to a
 * window.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 转动的加载图标
 */
public class ProgressImageView extends ImageView {

    public ProgressImageView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pivots at 0.5 of its own width and height, so it turns in place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps a constant speed across repeats instead of easing at each turn.
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation when the view leaves the window; onAttachedToWindow starts a
        // new one on reattach.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
