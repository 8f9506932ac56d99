/*
 * Builds the SMS code screen in code: a title bar, an input row with a code field and a request
 * button side by side, a tip line and a next-step button, stacked in a full-screen vertical
 * column. The code field, request button, tip and next-step button carry Ids for lookup by id.
 * Both buttons start disabled and the tip starts empty. The field takes digits only, up to six.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;

/**
 * 用于输入短信验证码的界面
 *
 */
public class SmsCodeLayout extends LinearLayout {
	
	public SmsCodeLayout(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));
		
		TitleBar titleBar = new TitleBar(context);
		this.addView(titleBar);
		
		this.addView(createSmsRow(context));
		
	    TextView tipTextView = new TextView(context);
	    LinearLayout.LayoutParams tipTextLayout =
	        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    tipTextLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), 0,
	    		UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), 0);
	    tipTextView.setLayoutParams(tipTextLayout);
	    // Vertical padding rather than margin puts 8 dp above and below the text inside the tip's
	    // own bounds.
	    tipTextView.setPadding(0, UiResources.dpToPx(context, 8), 0, UiResources.dpToPx(context, 8));
	    // Color.parseColor throws IllegalArgumentException unless ColorIds.TIP_TEXT_COLOR is a
	    // valid colour string such as #RRGGBB.
	    tipTextView.setTextColor(Color.parseColor(ColorIds.TIP_TEXT_COLOR));
	    tipTextView.setTextSize(14);
	    tipTextView.setId(Ids.SMS_TIP);
	    this.addView(tipTextView);
		
		Button nextStepButton = new Button(context);
		LinearLayout.LayoutParams nextStepButtonLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
		nextStepButtonLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN),
				UiResources.dpToPx(context, 26),
				UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), UiResources.dpToPx(context, 20));
		nextStepButton.setLayoutParams(nextStepButtonLayout);
		nextStepButton.setBackgroundDrawable(UiResources.getDrawableById(context, 300103));
		// Starts disabled, like the request button in the row above.
		nextStepButton.setEnabled(false);
		nextStepButton.setTextColor(UiResources.getButtonTextColor(context));
		// A bare float is read as sp, the default unit of setTextSize(float).
		nextStepButton.setTextSize(25.3f);
		nextStepButton.setText(Texts.NEXT_STEP);
		nextStepButton.setId(Ids.NEXT_BUTTON);
		this.addView(nextStepButton);
	}
	
	/**
	 * 创建输入短信验证码的控件
	 */
	private View createSmsRow(Context context){
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.getScaledDimensionById(context, DimenIds.ROW_HEIGHT));
		containerLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN),
				UiResources.getScaledDimensionById(context, DimenIds.TOP_MARGIN),
				UiResources.getScaledDimensionById(context, DimenIds.SIDE_MARGIN), 0);
		container.setLayoutParams(containerLayout);
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		InputSmsEditText inputEdit = new InputSmsEditText(context);
		LinearLayout.LayoutParams inputEditLp = new LinearLayout.LayoutParams(0, LayoutParams
				.MATCH_PARENT);
		// Width 0 with weight 1 gives the field whatever width the fixed 88 dp button leaves: on a
		// 360 px row where the button measures 176 px, the field gets 184 px.
		inputEditLp.weight = 1f;
		inputEdit.setLayoutParams(inputEditLp);
		// The number input type brings up a numeric keyboard and limits typed characters to
		// digits.
		inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// At most 6 characters: pasting 1234567 keeps 123456.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		inputEdit.setBackgroundDrawable(UiResources
				.getDrawableById(context, 300102));
		inputEdit.setHint(Texts.SMS_CODE_HINT);
		inputEdit.setSingleLine(true);
		inputEdit.setId(Ids.SMS_CODE_INPUT);
		
		Button smsRequestButton = new Button(context);
		// LayoutParams here resolves to LinearLayout.LayoutParams through the superclass and has
		// no weight, so the button keeps its fixed 88 dp width.
		smsRequestButton.setLayoutParams(new LayoutParams(UiResources.dpToPx(context, 88), LayoutParams.MATCH_PARENT));
		smsRequestButton.setBackgroundDrawable(UiResources
				.getDrawableById(context, 300103));
		smsRequestButton.setEnabled(false);
		smsRequestButton.setText(Texts.GET_SMS_CODE);
		smsRequestButton.setTextColor(UiResources.getButtonTextColor(context));
		smsRequestButton.setTextSize(UiResources.getDimensionById(context, DimenIds.SMALL_TEXT_SIZE));
		smsRequestButton.setId(Ids.SMS_REQUEST_BUTTON);
		
		container.addView(inputEdit);
		container.addView(smsRequestButton);
		
		return container;
	}
}
