/*
 * Builds a text-only SdkDialog: the message goes into a TipTextView body, an optional negative
 * button and a required positive button are added, and prepare then lays them out in the bottom
 * bar.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.NegativeDialogButton;
import com.zenbevio.secure.form.PositiveDialogButton;
import com.zenbevio.secure.form.TipTextView;

/**
 * 提示对话框:一段文字,一个或两个按钮
 */
public class DialogFactory {

    public static SdkDialog createDialog(Context context, String message, View.OnClickListener negativeListener,
            String negativeText, View.OnClickListener positiveListener, String positiveText) {
        SdkDialog dialog = new SdkDialog(context);
        // TipTextView must contain a TextView with id TIP_TEXT; if the lookup returns null,
        // setText throws.
        View body = new TipTextView(context);
        ((TextView) body.findViewById(Ids.TIP_TEXT)).setText(message);
        // A null negativeListener leaves only the positive button; otherwise the negative one is
        // added first, so it sits on the left.
        if (negativeListener != null) {
            dialog.addButton(negativeListener, negativeText, new NegativeDialogButton(context));
        }
        dialog.addButton(positiveListener, positiveText, new PositiveDialogButton(context));
        // prepare lays out only the buttons added so far, so it must follow both addButton calls.
        dialog.prepare();
        dialog.setBody(body);
        return dialog;
    }
}
