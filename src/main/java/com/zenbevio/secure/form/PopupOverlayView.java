/*
 * Builds a full-screen overlay with a translucent backdrop and a vertical sheet at the bottom. The
 * sheet holds a 42 dp title strip and a 170 dp bank list. It wraps its content, so it stands about
 * 212 dp high plus any padding from its background drawable. The list reuses the Ids.BANK_LIST id,
 * so code that looks it up by that id works the same against this overlay.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class PopupOverlayView extends FrameLayout {

	public PopupOverlayView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The colour string includes an alpha byte, so the content behind the overlay stays
		// faintly visible.
		setBackgroundColor(Color.parseColor("#78000000"));
		LinearLayout contentLayout = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// BOTTOM gravity anchors the sheet to the lower edge of the frame whatever its height.
		layoutParams.gravity = Gravity.BOTTOM;
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundDrawable(UiResources.getDrawableById(context, 300107));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setId(Ids.POPUP_CONTENT);
		contentLayout.addView(createTitleBar(context));
		
		ListView listView = new ListView(context);
		// The height is fixed at 170 dp instead of wrapping, so a long bank list scrolls inside
		// the sheet rather than growing it.
		listView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				UiResources.dpToPx(context , 170F)));
		listView.setCacheColorHint(0);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		listView.setDividerHeight(1);
		listView.setFadingEdgeLength(0);
		listView.setId(Ids.BANK_LIST);
		contentLayout.addView(listView);
		addView(contentLayout);
	}

	
	
	/**
	 * Here the text wraps its width and is centred by the CENTER_IN_PARENT rule. The divider uses
	 * the same literal colour as the list dividers.
	 */
	private View createTitleBar(Context context){
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context , 42F)));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setId(Ids.TITLE_BAR);

		TextView titleTextView = new TextView(context);
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTextLayoutParams.setMargins(UiResources.dpToPx(context, 10F), 0, UiResources.dpToPx(context, 10F), 0);
		titleTextView.setLayoutParams(titleTextLayoutParams);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setSingleLine();
		titleTextView.setText(StringIds.POPUP_TITLE);
		titleTextView.setTextColor(UiResources.getColor(context, "ll_dialog_title_text_color"));
		titleTextView.setTextSize(UiResources.getDimensionById(context, DimenIds.TITLE_TEXT_SIZE));
		titleTextView.setId(Ids.TITLE_TEXT);
		
		View dividerView = new View(context);
		RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT , 1);
		dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerView.setLayoutParams(dividerLayoutParams);
		dividerView.setBackgroundColor(Color.parseColor("#d7d7d7"));
		
		titleBar.addView(titleTextView);
		titleBar.addView(dividerView);
		return titleBar;
	}
}
