/*
 * A flat button with a grey background and grey text, sized to take an equal share of a horizontal
 * LinearLayout's width.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.zenbevio.secure.util.UiResources;

public class NegativeDialogButton extends Button {
    public NegativeDialogButton(Context context) {
        super(context);

        // Zero width with weight 1 means that several such buttons in one row split its width
        // evenly. The match-parent height fills the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.parseColor(ColorIds.BUTTON_GRAY_BG));
        setGravity(Gravity.CENTER);
        setTextColor(UiResources.getColor(context, "ll_dialog_btn_gray"));
        setTextSize(16);
    }
}
