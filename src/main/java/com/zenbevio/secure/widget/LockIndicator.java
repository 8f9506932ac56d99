package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;

/**
 * 手势密码的缩略指示
 */
public class LockIndicator extends View {

    public LockIndicator(Context context) {
        super(context);
    }
}
