/*
 * Wraps a DialogFrameView as the dialog's content after UiResources.setupTransparentDialog has set
 * up the window, and keeps handles to its body container, title text, close icon and button bar,
 * found by their Ids. The title bar starts hidden and appears only once setTitleText runs.
 * addButton just records buttons; they reach the screen only when prepare places them, so prepare
 * must come after the last addButton.
 */
package com.zenbevio.secure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.form.DialogFrameView;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.util.UiResources;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的通用对话框:标题栏、内容与底部按钮
 */
public class SdkDialog extends Dialog {
    private View content;
    private TextView titleView;
    private ImageView closeButton;
    private ViewGroup bodyContainer;
    private LinearLayout buttonContainer;
    /**
     * Buttons in the order they were added; prepare reads this list, and nothing clears it, so
     * running prepare again lays out the same buttons.
     */
    private List<Button> buttons = new ArrayList<Button>();

    public SdkDialog(Context context) {
        super(context);
        UiResources.setupTransparentDialog(this);
        content = new DialogFrameView(context);
        // These lookups depend on DialogFrameView assigning the same Ids; a missing id yields
        // null, and later calls on that field throw.
        titleView = (TextView) content.findViewById(Ids.TITLE_TEXT);
        closeButton = (ImageView) content.findViewById(Ids.TITLE_CLOSE);
        bodyContainer = (ViewGroup) content.findViewById(Ids.CONTENT_CONTAINER);
        buttonContainer = (LinearLayout) content.findViewById(Ids.BUTTON_CONTAINER);
        // Kept hidden until setTitleText makes it visible.
        content.findViewById(Ids.TITLE_BAR).setVisibility(View.GONE);
        setContentView(content);
    }

    public void setBody(View body) {
        // Clears the old body first, so each call replaces the content instead of stacking views.
        bodyContainer.removeAllViews();
        bodyContainer.addView(body);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        content.findViewById(Ids.TITLE_BAR).setVisibility(View.VISIBLE);
    }

    public void setTitleMode(int mode) {
    }

    public void setTitleIcon(int resId) {
        // A resId of 0 clears the icon.
        setTitleIcon(resId == 0 ? null : getContext().getResources().getDrawable(resId));
    }

    public void setTitleIcon(Drawable icon) {
        if (icon != null) {
            // setCompoundDrawables draws using the drawable's bounds, so without this the icon
            // would be drawn at zero size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        titleView.setCompoundDrawables(icon, null, null, null);
    }

    public void setCloseButton(int resId, View.OnClickListener listener) {
        setCloseButton(resId == 0 ? null : getContext().getResources().getDrawable(resId), listener);
    }

    public void setCloseButton(Drawable icon, View.OnClickListener listener) {
        closeButton.setImageDrawable(icon);
        closeButton.setOnClickListener(listener);
        // A null listener hides the close icon; any non-null listener shows it.
        closeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void addButton(View.OnClickListener listener, String text, Button button) {
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.add(button);
    }

    /** 把加入的按钮排进底部按钮栏 */
    public void prepare() {
        // Removes earlier children first, so a repeated prepare does not try to add a button that
        // already has a parent.
        buttonContainer.removeAllViews();
        for (Button button : buttons) {
            // Zero width with weight 1 splits the bar evenly; with two buttons, each takes half.
            buttonContainer.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        buttonContainer.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
