/*
 * Builds a vertical panel for choosing a bank: a fixed-height title strip, a two-option card-type
 * switch, and a bank list below them. Everything is created in code. Colours, sizes and strings
 * come through UiResources and the StringIds and DimenIds constants. The constructor adds the
 * parts in display order, so moving an addView call reorders the screen. The radio group, both
 * buttons and the list carry Ids values, which outside code uses to find them, react to a choice
 * and fill the rows.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class BankSelectView extends LinearLayout {

	/**
	 * Width fills the parent while height wraps, so the panel is only as tall as its three
	 * children.
	 */
	public BankSelectView(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		addView(createTitleBar(context));
		addView(createRadioGroup(context));

		ListView listview = new ListView(context);
		listview.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		listview.setCacheColorHint(0);
		listview.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listview.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		listview.setDividerHeight(1);
		listview.setFadingEdgeLength(0);
		// This list uses BANK_SELECT_LIST rather than BANK_LIST, so any lookup by id must use the
		// constant that matches this view.
		listview.setId(Ids.BANK_SELECT_LIST);
		addView(listview);
	}

	/**
	 * Returns a RelativeLayout whose height is the scaled TITLE_HEIGHT dimension. The title text
	 * fills it, and a one-pixel divider is pinned to its bottom edge.
	 */
	private View createTitleBar(Context context) {
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources
						.getScaledDimensionById(context, DimenIds.TITLE_HEIGHT)));
		titleBar.setBackgroundColor(UiResources.getColor(context,
				"ll_bankselect_title_bg"));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);

		TextView titleTextView = new TextView(context);
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Ten dp of margin on each side keeps the centred single-line text off the edges.
		titleTextLayoutParams.setMargins(UiResources.dpToPx(context, 10F), 0,
				UiResources.dpToPx(context, 10F), 0);
		titleTextView.setLayoutParams(titleTextLayoutParams);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setSingleLine();
		titleTextView.setTextColor(UiResources.getColor(context,
				"ll_dialog_title_text_color"));
		// setTextSize with a single float argument reads the value in sp units, so the dimension
		// value is treated as sp.
		titleTextView.setTextSize(UiResources.getDimensionById(context,
				DimenIds.TITLE_TEXT_SIZE));
		titleTextView.setText(StringIds.BANK_SELECT_TITLE);
		titleTextView.setId(Ids.TITLE_TEXT);

		View titleDividerView = new View(context);
		RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleDividerView.setLayoutParams(dividerLayoutParams);
		titleDividerView.setBackgroundColor(UiResources.getColor(context,
				"ll_bankselect_title_divider"));

		// The divider is added after the text, so it is drawn on top where the two overlap at the
		// bottom.
		titleBar.addView(titleTextView);
		titleBar.addView(titleDividerView);
		return titleBar;
	}

	/**
	 * Builds a horizontal RadioGroup 46 dp high holding two buttons, debit first and credit
	 * second. The group lets only one of them be checked at a time.
	 */
	private View createRadioGroup(Context context) {
		RadioGroup radioGroup = new RadioGroup(context);
		radioGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 46F)));
		radioGroup.setOrientation(HORIZONTAL);
		radioGroup.setId(Ids.CARD_TYPE_GROUP);
		
		RadioButton debitRadioButton = new RadioButton(context);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 46F));
		// Both buttons have MATCH_PARENT width and weight 1, which splits the row evenly. On a 360
		// px row the leftover space is 360 - 720 = -360, so each button gets 360 - 180 = 180 px.
		layoutParams.weight = 1;
		debitRadioButton.setLayoutParams(layoutParams);
		debitRadioButton.setBackgroundDrawable(UiResources.getDrawableById(context, 300108));
		// The button is checked before it is added to the group. RadioGroup.addView sees a checked
		// child and records it as the group's selection, so debit starts selected.
		debitRadioButton.setChecked(true);
		// A transparent button drawable hides the radio circle, so only the background and the
		// centred text are drawn.
		debitRadioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		debitRadioButton.setGravity(Gravity.CENTER);
		debitRadioButton.setText(StringIds.DEBIT_CARD);
		// Both buttons pass the select colour first and the normal colour second, so they look
		// alike apart from their checked state.
		debitRadioButton.setTextColor(UiResources.makeCheckableColors(
				UiResources.getColor(context, "ll_bankselect_text_select"),
				UiResources.getColor(context, "ll_bankselect_text_normal")));
		debitRadioButton.setTextSize(18F);
		debitRadioButton.setId(Ids.DEBIT_RADIO);
		
		RadioButton creditRadioButton = new RadioButton(context);
		RadioGroup.LayoutParams layoutParams2 = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 46F));
		layoutParams2.weight = 1;
		creditRadioButton.setLayoutParams(layoutParams2);
		creditRadioButton.setBackgroundDrawable(UiResources.getDrawableById(context, 300108));
		creditRadioButton.setChecked(false);
		creditRadioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		creditRadioButton.setGravity(Gravity.CENTER);
		creditRadioButton.setText(StringIds.CREDIT_CARD);
		creditRadioButton.setTextColor(UiResources.makeCheckableColors(
				UiResources.getColor(context, "ll_bankselect_text_select"),
				UiResources.getColor(context, "ll_bankselect_text_normal")));
		creditRadioButton.setTextSize(18F);
		creditRadioButton.setId(Ids.CREDIT_RADIO);
		
		radioGroup.addView(debitRadioButton);
		radioGroup.addView(creditRadioButton);
		return radioGroup;
	}
}
