/*
 * Builds the password-entry screen in code as a vertical stack: a title bar, a tip line, a
 * labelled input row and a next-step button. Most sizes come from UiResources by dimension id, so
 * the input row and the button share one row height and one pair of side margins. No text is set
 * on the tip here. The tip, the input and the button are each reached by their Ids constant.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputEditText;

/**
 * 用于输入密码的界面
 *
 */
public class PasswordInputLayout extends LinearLayout {
	
	public PasswordInputLayout(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));
		
		TitleBar titleBar = new TitleBar(context);
		this.addView(titleBar);
		
	    TextView tipTextView = new TextView(context);
	    LinearLayout.LayoutParams tipTextLayout =
	        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // These side and top margins match those of the input row below, so the tip and the row
	    // line up on the left edge.
	    tipTextLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN),
	    		UiResources.getScaledDimensionById(context,DimenIds.TOP_MARGIN),
	    		UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), 0);
	    tipTextView.setLayoutParams(tipTextLayout);
	    tipTextView.setGravity(Gravity.CENTER_VERTICAL);
	    tipTextView.setTextColor(Color.parseColor("#333333"));
	    tipTextView.setTextSize(UiResources.getDimensionById(context, DimenIds.TEXT_SIZE_NORMAL));
	    tipTextView.setId(Ids.PASSWORD_TIP);
	    this.addView(tipTextView);
		
		this.addView(createInputRow(context));
		
		Button nextStepButton = new Button(context);
		LinearLayout.LayoutParams nextStepButtonLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
		nextStepButtonLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN),
				UiResources.dpToPx(context, 26),
				UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), UiResources.dpToPx(context, 20));
		nextStepButton.setLayoutParams(nextStepButtonLayout);
		nextStepButton.setBackgroundDrawable(UiResources.getDrawableById(context, 300103));
		// The button starts disabled, and nothing in this class enables it. It stays unusable
		// until other code finds it by Ids.NEXT_BUTTON and turns it on.
		nextStepButton.setEnabled(false);
		nextStepButton.setTextColor(UiResources.getButtonTextColor(context));
		nextStepButton.setTextSize(UiResources.getDimensionById(context, DimenIds.BUTTON_TEXT_SIZE));
		nextStepButton.setText(Texts.NEXT_STEP);
		nextStepButton.setId(Ids.NEXT_BUTTON);
		this.addView(nextStepButton);
	}
	
	/**
	 * 创建输入控件
	 */
	private View createInputRow(Context context){
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
		containerLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN),
				UiResources.getScaledDimensionById(context, DimenIds.TOP_MARGIN),
				UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), 0);
		container.setLayoutParams(containerLayout);
		// With this set, the container's drawable state mirrors its children. When the edit text
		// gains focus or is pressed, the container's background can show that state around the
		// whole row.
		container.setAddStatesFromChildren(true);
		container.setBackgroundDrawable(UiResources.getDrawableById(context, 300102));
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView pwdTextView = new TextView(context);
		pwdTextView.setLayoutParams(new LinearLayout.LayoutParams(UiResources.getScaledDimensionById(
				context, DimenIds.LABEL_WIDTH), LayoutParams.MATCH_PARENT));
		// The label has a fixed scaled width and padding only on its left, so the edit field
		// always starts at the same horizontal offset.
		pwdTextView.setPadding(UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN), 0, 0, 0);
		pwdTextView.setTextColor(Color.parseColor("#333333"));
		pwdTextView.setTextSize(UiResources.getDimensionById(context, DimenIds.TEXT_SIZE_NORMAL));
		pwdTextView.setText(Texts.PASSWORD_LABEL);
		pwdTextView.setGravity(Gravity.CENTER_VERTICAL);
		
		InputEditText inputEdit = new InputEditText(context);				
		// In a horizontal LinearLayout, a MATCH_PARENT child placed after the fixed-width label
		// takes the remaining width of the row.
		inputEdit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		inputEdit.setHint(Texts.PASSWORD_HINT);
		// Clearing the edit text's own background lets the container's drawable act as the single
		// visible box for both the label and the input.
		inputEdit.setBackgroundDrawable(null);
		inputEdit.setKeyListener(new PasswordKeyListener());
		// The length filter caps the text at 4 characters. Typing a fifth character is rejected,
		// and pasting 123456 into an empty field keeps only 1234.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		inputEdit.setId(Ids.PASSWORD_INPUT);

		container.addView(pwdTextView);
		container.addView(inputEdit);
		
		return container;
	}
}
