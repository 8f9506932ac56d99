package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;

/**
 * 手势密码的绘制区
 */
public class LockPatternView extends View {

    public LockPatternView(Context context) {
        super(context);
    }
}
