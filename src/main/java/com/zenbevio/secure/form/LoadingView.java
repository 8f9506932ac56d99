package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.ProgressImageView;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        ProgressImageView imageView = new ProgressImageView(context);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(imageViewParams);
        imageView.setBackgroundDrawable(UiResources.getDrawableFromAssets(context, "ll_icon_bg_loading"));
        imageView.setImageDrawable(UiResources.getDrawableFromAssets(context, "ll_icon_loading"));

        TextView hintView = new TextView(context);
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hintViewParams.setMargins(0, UiResources.dpToPx(context, 6), 0, 0);
        hintView.setLayoutParams(hintViewParams);
        hintView.setBackgroundDrawable(UiResources.getDrawableById(context, 300113));
        hintView.setPadding(UiResources.dpToPx(context, 8), 0, UiResources.dpToPx(context, 8), 0);
        hintView.setSingleLine();
        hintView.setTextColor(Color.parseColor("#FFFFFFFF"));
        hintView.setTextSize(14);
        hintView.setId(Ids.LOADING_HINT);

        addView(imageView);
        addView(hintView);
    }
}
