/*
 * Shows a non-cancelable transparent dialog holding a LoadingView with its hint set to the
 * message, and returns the dialog so the caller can dismiss it.
 */
package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.LoadingView;
import com.zenbevio.secure.util.UiResources;

/**
 * 请求进行中的等待框
 */
public class Progress {

    public static Dialog show(Context context, String message) {
        Dialog dialog = new Dialog(context);
        UiResources.setupTransparentDialog(dialog);
        // LoadingView must contain a TextView with id LOADING_HINT, because the next line looks it
        // up and casts it.
        LoadingView view = new LoadingView(context);
        ((TextView) view.findViewById(Ids.LOADING_HINT)).setText(message);
        dialog.setContentView(view);
        // The back key cannot dismiss it; only the caller's dismiss closes it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
