package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;

public class SmsInputView extends FrameLayout {

    public SmsInputView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        addView(buildContent(context));
    }

    private View buildContent(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(
                UiResources.getScaledDimensionById(context, DimenIds.HORIZONTAL_PADDING),
                0,
                UiResources.getScaledDimensionById(context, DimenIds.HORIZONTAL_PADDING),
                0);

        TextView amountView = new TextView(context);
        LinearLayout.LayoutParams amountViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        amountViewParams.setMargins(0, UiResources.dpToPx(context, 18), 0, 0);
        amountView.setLayoutParams(amountViewParams);
        amountView.setEllipsize(TextUtils.TruncateAt.END);
        amountView.setSingleLine();
        amountView.setTextColor(Color.parseColor("#333333"));
        amountView.setTextSize(14);
        amountView.setId(Ids.AMOUNT);

        TextView mobilePhoneView = new TextView(context);
        LinearLayout.LayoutParams mobilePhoneViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mobilePhoneView.setLayoutParams(mobilePhoneViewParams);
        mobilePhoneView.setPadding(0,
                UiResources.dpToPx(context, 8),
                0,
                UiResources.dpToPx(context, 18));
        mobilePhoneView.setTextColor(Color.parseColor("#333333"));
        mobilePhoneView.setTextSize(14);
        mobilePhoneView.setId(Ids.MOBILE_PHONE);

        linearLayout.addView(amountView);
        linearLayout.addView(buildArrowRow(context));
        linearLayout.addView(buildSmsRow(context));
        linearLayout.addView(mobilePhoneView);
        return linearLayout;
    }

    private View buildArrowRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
        linearLayoutParams.setMargins(0,
                UiResources.getScaledDimensionById(context, DimenIds.ROW_TOP_MARGIN),
                0, 0);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setBackgroundDrawable(UiResources.getDrawableById(context, 300102));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(Ids.BANK_ROW);

        TextView bankDescriptionView = new TextView(context);
        LinearLayout.LayoutParams bankDescriptionViewLayoutParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        bankDescriptionViewLayoutParams.weight = 1;
        bankDescriptionViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bankDescriptionView.setLayoutParams(bankDescriptionViewLayoutParams);
        bankDescriptionView.setBackgroundDrawable(null);
        bankDescriptionView.setPadding(UiResources.dpToPx(context, 8), 0, 0, 0);
        bankDescriptionView.setTextColor(UiResources.getColor(context, "ll_stand_blue_color"));
        bankDescriptionView.setTextSize(16);
        bankDescriptionView.setId(Ids.BANK_DESCRIPTION);

        ImageView arraw = new ImageView(context);
        LinearLayout.LayoutParams arawLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiResources.dpToPx(context, 20));
        arawLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        arraw.setLayoutParams(arawLayoutParams);
        arraw.setPadding(0, 0, UiResources.dpToPx(context, 8), 0);
        arraw.setImageDrawable(UiResources.getDrawableById(context, 300105));

        linearLayout.addView(bankDescriptionView);
        linearLayout.addView(arraw);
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
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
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
