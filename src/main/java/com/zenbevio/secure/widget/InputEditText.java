/*
 * EditText that shows a clear icon on its right edge only while focused and non-empty, and empties
 * the text when that icon is tapped. Text changes and focus changes both call updateClearIcon, and
 * onTouchEvent checks whether a release lands on the icon.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenbevio.secure.util.UiResources;

/**
 * 有内容且获得焦点时显示清除图标,点击图标清空
 */
public class InputEditText extends EditText {
    private Drawable clearIcon;

    public InputEditText(Context context) {
        super(context);
        // The drawable may come back null, and every later use is guarded by that check.
        clearIcon = UiResources.getDrawableById(context, 300115);
        if (clearIcon != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set here
            // or the icon draws with empty bounds.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // All three conditions must hold: the icon is loaded, the view is focused, and there is at
        // least one character.
        boolean show = clearIcon != null && isFocused() && length() > 0;
        setCompoundDrawables(null, null, show ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable, which is non-null only while shown, so clearIcon is
        // non-null in the width check. Example: width 400, right padding 20 and an icon 40 wide
        // give a hit zone of x > 340.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing fires onTextChanged, which hides the icon; returning true consumes the
            // release so super does not handle it.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
