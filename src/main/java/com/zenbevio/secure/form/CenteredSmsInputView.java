package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;

public class CenteredSmsInputView extends FrameLayout {

    public CenteredSmsInputView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(buildContent(context));
    }

    private View buildContent(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(
                UiResources.getScaledDimensionById(context, DimenIds.HORIZONTAL_PADDING),
                0,
                UiResources.getScaledDimensionById(context, DimenIds.HORIZONTAL_PADDING),
                0);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setPadding(0,
                UiResources.dpToPx(context, 18),
                0,
                UiResources.dpToPx(context, 18));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView mobilePhoneView = new TextView(context);
        LinearLayout.LayoutParams amountViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mobilePhoneView.setLayoutParams(amountViewParams);
        mobilePhoneView.setGravity(Gravity.CENTER_HORIZONTAL);
        mobilePhoneView.setTextColor(Color.parseColor("#333333"));
        mobilePhoneView.setTextSize(14);
        mobilePhoneView.setId(Ids.MOBILE_PHONE);

        linearLayout.addView(mobilePhoneView);
        linearLayout.addView(buildSmsRow(context));
        return linearLayout;
    }

    private View buildSmsRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
        linearLayoutParams.setMargins(0,
                UiResources.getScaledDimensionById(context, DimenIds.ROW_TOP_MARGIN),
                0, 0);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        InputSmsEditText editText = new InputSmsEditText(context);
        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
        editTextLayoutParams.weight = 1;
        editText.setLayoutParams(editTextLayoutParams);
        editText.setBackgroundDrawable(UiResources.getDrawableById(context, 300102));
        editText.setHint(StringIds.SMS_CODE_HINT);
        editText.setSingleLine();
        editText.setId(Ids.SMS_CODE_INPUT);

        Button button = new Button(context);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                UiResources.dpToPx(context, 88),
                UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
        button.setLayoutParams(buttonLayoutParams);
        button.setBackgroundDrawable(UiResources.getDrawableById(context, 300103));
        button.setEnabled(true);
        button.setText(StringIds.SEND_SMS);
        button.setTextColor(UiResources.getButtonTextColor(context));
        button.setTextSize(UiResources.getDimensionById(context, DimenIds.BUTTON_TEXT_SIZE));
        button.setId(Ids.SEND_SMS_BUTTON);
        button.setPadding(0, 0, 0, 0);

        linearLayout.addView(editText);
        linearLayout.addView(button);
        return linearLayout;
    }

}
