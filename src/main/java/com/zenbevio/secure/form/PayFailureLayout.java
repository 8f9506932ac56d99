/*
 * Builds the payment failure screen in code: a title bar followed by four parts, each made by its
 * own helper, a failure banner, a message box, a row of two buttons and a help row. The banner and
 * message box share one background and the same side margins, and the message box has no top
 * margin, so the two read as one panel. Both buttons and the whole help row start as GONE, so by
 * default only the banner and message show. The message text, both buttons, the help row and its
 * icon carry Ids for lookup by id.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;

/**
 * 支付失败界面
 *
 */
public class PayFailureLayout extends LinearLayout {
	
	public PayFailureLayout(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));
		
		TitleBar titleBar = new TitleBar(context);
		this.addView(titleBar);
		
		// The order of these calls is the order on screen from top to bottom.
		this.addView(createFailureView(context));
		this.addView(createMessageView(context));
		this.addView(createButtonRow(context));
		this.addView(createHelpRow(context));
	}
	
	private View createFailureView(Context context) {
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams containerLayout =
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Sides use a scaled dimension while the top uses a fixed 12 dp gap below the title bar.
		containerLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN),
			UiResources.dpToPx(context, 12), UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN), 0);
		container.setLayoutParams(containerLayout);
		container.setBackgroundDrawable(
				UiResources.getDrawableById(context, 300100));
		container.setOrientation(LinearLayout.VERTICAL);
		
		TextView failureTextView = new TextView(context);
		LinearLayout.LayoutParams failureTextViewLayout = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, UiResources.dpToPx(context, 70));
		// In a vertical LinearLayout only the horizontal part of this gravity applies, centring
		// the text view across the container; vertical centring inside the 70 dp height comes from
		// setGravity below.
		failureTextViewLayout.gravity = Gravity.CENTER;
		failureTextView.setLayoutParams(failureTextViewLayout);
		Drawable failureImg = UiResources.getDrawableFromAssets(context, "ll_pay_failure");
		// setCompoundDrawables draws a drawable only within bounds already set on it, so bounds
		// are set to its minimum size first; with empty bounds the icon would not appear.
		failureImg.setBounds(0, 0, failureImg.getMinimumWidth(), failureImg.getMinimumHeight());
		// The icon goes on the left side, with 8 dp between icon and text.
		failureTextView.setCompoundDrawables(failureImg, null, null, null);
		failureTextView.setCompoundDrawablePadding(UiResources.dpToPx(context, 8));
		failureTextView.setGravity(Gravity.CENTER_VERTICAL);
		failureTextView.setTextColor(Color.parseColor("#ff0000"));
		failureTextView.setTextSize(UiResources.getDimensionById(context, DimenIds.LARGE_TEXT_SIZE));
		failureTextView.setText(Texts.PAY_FAILURE);
		container.addView(failureTextView);
		
		return container;
	}
	
	private View createMessageView(Context context){
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN), 0,
				UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN), 0);
		container.setLayoutParams(containerLayout);
		container.setBackgroundDrawable(UiResources.getDrawableById(context,
				300100));
		container.setOrientation(LinearLayout.VERTICAL);
		
		TextView messageTextView = new TextView(context);
		messageTextView.setLayoutParams(
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiResources.dpToPx(context,
						70)));
		messageTextView.setGravity(Gravity.CENTER);
		messageTextView.setTextColor(Color.parseColor("#666666"));
		// 8 dp padding on every side keeps the text off the edges of the fixed 70 dp box.
		messageTextView.setPadding(UiResources.dpToPx(context, 8),
				UiResources.dpToPx(context, 8), UiResources.dpToPx(context, 8), UiResources.dpToPx(context,
						8));
		messageTextView.setTextSize(16);
		messageTextView.setText(Texts.PAY_FAILURE);
		messageTextView.setId(Ids.FAILURE_MESSAGE);
		container.addView(messageTextView);
		
		return container;
		
	}
	
	private View createButtonRow(Context context){
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN),
				UiResources.dpToPx(context, 16),
				UiResources.getScaledDimensionById(context, DimenIds.SMALL_MARGIN), 0);
		container.setLayoutParams(containerLayout);
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		Button payAgainButton = new Button(context);
		// Width 0 with weight 1 on both buttons splits the row's width equally between them once
		// the back button's 6 dp left margin is taken out.
		LinearLayout.LayoutParams payAgainLp = new LinearLayout.LayoutParams(
				0, UiResources.dpToPx(context, 44));
		payAgainLp.weight = 1f;
		payAgainButton.setLayoutParams(payAgainLp);					
		payAgainButton.setBackgroundColor(UiResources.getColor(context, "ll_pay_again_bgcolor"));
		payAgainButton.setTextSize(16);
		payAgainButton.setTextColor(UiResources.getColor(context, "ll_pay_again_textcolor"));
		payAgainButton.setText(Texts.PAY_AGAIN);
		payAgainButton.setId(Ids.PAY_AGAIN_BUTTON);
		// GONE, unlike INVISIBLE, takes no space, so if only one button is made visible its weight
		// gives it the whole row.
		payAgainButton.setVisibility(View.GONE);                   

		Button backButton = new Button(context);
		LinearLayout.LayoutParams backButtonLp = new LinearLayout.LayoutParams(
				0, UiResources.dpToPx(context, 44));
		backButtonLp.weight = 1f;
		backButtonLp.setMargins(UiResources.dpToPx(context, 6), 0, 0, 0);
		backButton.setLayoutParams(backButtonLp);					
		backButton.setBackgroundColor(UiResources.getColor(context, "ll_pay_back_bgcolor"));
		backButton.setTextSize(16);
		backButton.setTextColor(UiResources.getColor(context, "ll_pay_back_textcolor"));
		// Unlike the other labels, this text is read through UiResources.getStringConfig under a
		// key rather than taken from Texts.
		backButton.setText(UiResources.getStringConfig(context, "ll_pay_back_text"));
		backButton.setId(Ids.PAY_BACK_BUTTON);
		backButton.setVisibility(View.GONE);
		
		container.addView(payAgainButton);
		container.addView(backButton);
		
		return container;		
	}
	
	private View createHelpRow(Context context){
		RelativeLayout container = new RelativeLayout(context);
		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 44));
		containerLayout.setMargins(UiResources.dpToPx(context, 8),
				UiResources.dpToPx(context, 10), UiResources.dpToPx(context, 8), 0);
		container.setLayoutParams(containerLayout);
		container.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// Gravity.CENTER on the RelativeLayout centres the icon and button as a group within the
		// 44 dp row.
		container.setGravity(Gravity.CENTER);
		container.setId(Ids.HELP_ROW);
		// The whole help row starts GONE and takes no space until it is made visible.
		container.setVisibility(View.GONE);                                                         

		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imageViewLayout = 
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		imageViewLayout.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(imageViewLayout);
		imageView.setBackgroundDrawable(null);
		imageView.setImageDrawable(
			UiResources.getDrawableById(context, 300116));
		// The id must be set because the help button's RIGHT_OF rule below refers to it.
		imageView.setId(Ids.HELP_ICON);
		
		Button helpButton = new Button(context);
		RelativeLayout.LayoutParams helpButtonLayout = 
	    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Places the button right of the icon; the rule is resolved against sibling ids when the
		// RelativeLayout lays out, so both views must sit in this same container.
		helpButtonLayout.addRule(RelativeLayout.RIGHT_OF, Ids.HELP_ICON);
		helpButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		helpButtonLayout.setMargins(UiResources.dpToPx(context, 8), 0, 0, 0);
		helpButton.setLayoutParams(helpButtonLayout);
		helpButton.setBackgroundDrawable(null);
		helpButton.setTextColor(UiResources.getColor(context, "ll_dialog_btn_gray"));
		helpButton.setText(Texts.HELP_TEXT);
		helpButton.setTextSize(16);
		
		container.addView(imageView);
		container.addView(helpButton);
		
		return container;
		
	}
	
}
