/*
 * Builds a white, full-width title row whose height comes from a scaled dimension. A "<" text on
 * the left triggers the host Activity's back handling, and a centered title takes its text, color
 * and size from UiResources lookups.
 */
package com.zenbevio.secure.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;

/**
 * 界面顶部的标题栏,左侧返回
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(final Context context) {
        super(context);
        // Height is read from UiResources under DimenIds.TITLE_HEIGHT, while the width always
        // fills the parent.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.TITLE_HEIGHT)));
        setBackgroundColor(Color.WHITE);
        setId(Ids.TITLE_BAR);

        TextView back = new TextView(context);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        back.setLayoutParams(backParams);
        back.setGravity(Gravity.CENTER_VERTICAL);
        // Adds 12dp on both sides, which widens the tap target around the single character.
        back.setPadding(UiResources.dpToPx(context, 12), 0, UiResources.dpToPx(context, 12), 0);
        back.setText("<");
        back.setTextColor(Color.parseColor(ColorIds.textColor));
        back.setTextSize(UiResources.getDimensionById(context, DimenIds.TITLE_TEXT_SIZE));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Context that is not an Activity gets no back action, so the tap is ignored
                // instead of failing on the cast.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        addView(back);

        TextView title = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        // The title text is read through the string config lookup under ll_title rather than fixed
        // here.
        title.setText(UiResources.getStringConfig(context, "ll_title"));
        title.setTextColor(UiResources.getColor(context, "ll_dialog_title_text_color"));
        title.setTextSize(UiResources.getDimensionById(context, DimenIds.TITLE_TEXT_SIZE));
        // The fixed id lets other code find the title with findViewById(Ids.TITLE_TEXT).
        title.setId(Ids.TITLE_TEXT);
        addView(title);
    }
}
