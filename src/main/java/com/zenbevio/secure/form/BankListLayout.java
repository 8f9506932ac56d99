/*
 * Builds a full-screen vertical screen in code, with a title bar stacked above a bank list. The
 * list gets the Ids.BANK_LIST id so other code can find it and attach its data.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.zenbevio.secure.util.UiResources;

public class BankListLayout extends LinearLayout {
    public BankListLayout(Context context) {
        super(context);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));

        TitleBar titleBar = new TitleBar(context);
        addView(titleBar);
        ListView listView = new ListView(context);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // A zero cache hint and a zero fade length stop the list painting a cached background
        // while scrolling and remove the edge fades. Dividers are one pixel thick.
        listView.setCacheColorHint(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
        listView.setDividerHeight(1);
        listView.setFadingEdgeLength(0);
        listView.setId(Ids.BANK_LIST);
        addView(listView);
    }

}
