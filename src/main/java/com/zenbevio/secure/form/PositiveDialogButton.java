/*
 * A flat button with bright text on a highlight background, sized like the negative button so the
 * two split a row's width evenly.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.zenbevio.secure.util.UiResources;

public class PositiveDialogButton extends Button {
    public PositiveDialogButton(Context context) {
        super(context);

        // Zero width with weight 1 gives this button an equal share of the row's width next to any
        // other weighted buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        setBackgroundColor(UiResources.getColor(context, "ll_dialog_btn_bg"));
        setGravity(Gravity.CENTER);
        setTextColor(UiResources.getColor(context, "ll_dialog_btn_bright"));
        setTextSize(16);
    }
}
