package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;

public class ArrowRowView extends FrameLayout {

    public ArrowRowView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                UiResources.dpToPx(context, 18));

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

        linearLayout.addView(amountView);
        linearLayout.addView(buildArrowRow(context));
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

}
