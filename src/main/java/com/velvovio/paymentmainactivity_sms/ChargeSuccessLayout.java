/*
 * Builds, entirely in code, a confirmation view with a success image, a thank-you line and a back
 * button. When PaymentActivity.ui_horizontal is false, it also adds a row of four step cells above
 * them. Every view is created in the constructor, with sizes from DensityUtil.dipToPx and
 * resources requested by name and type through ResourceTool.GetResourceId. Both branches assign
 * backButton and thanksText, which the constructor's last two statements then wire to a
 * RemoveChargeViewListener and to the thank-you string.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChargeSuccessLayout extends LinearLayout{
	/**
	 * The activity passed to the constructor, used as the context for every child view and for
	 * each resource lookup.
	 */
	Activity activity;
	/**
	 * The step row and its icons and texts are created only in the non-horizontal branch, so these
	 * fields stay null in horizontal mode.
	 */
	private LinearLayout stepsLayout;
	private ImageView step1Icon;
	private TextView step1Text;
	private ImageView step2Icon;
	private TextView step2Text;
	private ImageView step3Icon;
	private TextView step3Text;
	private ImageView step4Icon;
	private TextView step4Text;
	/**
	 * Both branches create thanksText and backButton, because the code after the branch uses them
	 * unconditionally; a branch that skipped either one would fail there with a
	 * NullPointerException.
	 */
	private TextView thanksText;
	private Button backButton;
	public ChargeSuccessLayout(Activity context){
		super(context);
		activity = context;
		
		// The horizontal layout leaves out the step row and centers its three views both ways,
		// while the other branch centers only horizontally and adds outer margins.
		if(PaymentActivity.ui_horizontal == true){
			LinearLayout l = new LinearLayout(activity);
			LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			l.setLayoutParams(lParams);
			l.setOrientation(VERTICAL);
			l.setGravity(Gravity.CENTER);
			
			ImageView image = new ImageView(activity);
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			image.setLayoutParams(imageParams);
			image.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_chenggong", "drawable"));
			l.addView(image);
			
			thanksText = new TextView(activity);
			LayoutParams tts = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			thanksText.setLayoutParams(tts);
			// Padding is 10dp on the left, top and right with none at the bottom; the size is
			// given in sp so it follows the user's font scale.
			thanksText.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
			thanksText.setTextColor(Color.parseColor("#666666"));
			thanksText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			l.addView(thanksText);
			
			backButton = new Button(activity);
			// The button is a fixed 200 by 50 dp with 10dp above it; setText here takes a string
			// resource id, not literal text.
			LayoutParams backButtonLp = new LayoutParams(DensityUtil.dipToPx(activity, 200),DensityUtil.dipToPx(activity, 50));
			backButtonLp.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			backButton.setLayoutParams(backButtonLp);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_paymentbutton_selector", "drawable"));
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(activity, "linkpay_back_game", "string"));
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			l.addView(backButton);
			
			addView(l);
			
		}else{
			LinearLayout l = new LinearLayout(activity);
			LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// These margins are raw pixels and do not go through dipToPx like the other sizes, so
			// their physical size changes with screen density.
			lParams.setMargins(15, 20, 15, 0);
			l.setLayoutParams(lParams);
			l.setOrientation(VERTICAL);
			l.setGravity(Gravity.CENTER_HORIZONTAL);
			
			//steps view block
			stepsLayout = new LinearLayout(activity);
			// stepsLayout keeps LinearLayout's default horizontal orientation, which lines the
			// four cells up in one row.
			RelativeLayout.LayoutParams stepsLayoutLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			stepsLayoutLParams.addRule(RelativeLayout.BELOW, 10001);
			stepsLayout.setId(10025);
			stepsLayout.setLayoutParams(stepsLayoutLParams);
			
			//first step
			RelativeLayout s1 = new RelativeLayout(activity);
			// Width 0 with weight 1, repeated for all four cells, splits the row's width equally;
			// only this first cell gets a 10dp bottom margin.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			layoutParams.setMargins(0, 0, 0, DensityUtil.dipToPx(activity, 10));
			s1.setLayoutParams(layoutParams);
			
			step1Icon = new ImageView(activity);
			step1Icon.setScaleType(ScaleType.CENTER_INSIDE);
			// The text below points at this id through its BELOW rule, so the two must match; each
			// cell uses its own id (10016, 10018, 10020, 10022).
			step1Icon.setId(10016);
			step1Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
		    // The icon height comes from PaymentActivity.screenUnit, truncated to an int by the
		    // cast.
		    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit);
		    step1Icon.setLayoutParams(layoutParams);
			// The background is linkpay_step_left here, linkpay_step_main for the two middle cells
			// and linkpay_step_right for the last; setImageResource adds a separate foreground
			// that CENTER_INSIDE keeps within the view's bounds.
			step1Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_left", "drawable"));
			
			step1Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_over", "drawable"));
			
			step1Text = new TextView(activity);
			RelativeLayout.LayoutParams introParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			introParams.addRule(RelativeLayout.BELOW, 10016);
			introParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step1Text.setLayoutParams(introParams);
			step1Text.setText(ResourceTool.GetResourceId(activity, "linkpay_step_1_text", "string"));
			step1Text.setGravity(Gravity.CENTER_HORIZONTAL);
			// setTextSize with a bare float is read as sp.
			step1Text.setTextSize(12f);
			
			step1Text.setTextColor(Color.parseColor("#646464"));
			
			s1.addView(step1Icon);
			s1.addView(step1Text);
			
			//second step
			RelativeLayout s2 = new RelativeLayout(activity);
			LinearLayout.LayoutParams s2LayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			s2.setLayoutParams(s2LayoutParams);
			
			step2Icon = new ImageView(activity);
			step2Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step2Icon.setId(10018);
			step2Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit);
			step2Icon.setLayoutParams(layoutParams);
			step2Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
			
			step2Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_over", "drawable"));
			
			step2Text = new TextView(activity);
			introParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			introParams.addRule(RelativeLayout.BELOW, 10018);
			introParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step2Text.setLayoutParams(introParams);
			step2Text.setText(ResourceTool.GetResourceId(activity, "linkpay_step_2_text", "string"));
			step2Text.setGravity(Gravity.CENTER_HORIZONTAL);
			step2Text.setTextSize(12f);
			step2Text.setTextColor(Color.parseColor("#646464"));
			s2.addView(step2Icon);
			s2.addView(step2Text);
			
			//third step
			RelativeLayout s3 = new RelativeLayout(activity);
			LinearLayout.LayoutParams s3LayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			s3.setLayoutParams(s3LayoutParams);
			
			step3Icon = new ImageView(activity);
			step3Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step3Icon.setId(10020);
			step3Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit);
			step3Icon.setLayoutParams(layoutParams);
			step3Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
			
			step3Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_over", "drawable"));
			
			step3Text = new TextView(activity);
			introParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			introParams.addRule(RelativeLayout.BELOW, 10020);
			introParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step3Text.setLayoutParams(introParams);
			step3Text.setText(ResourceTool.GetResourceId(activity, "linkpay_step_3_text", "string"));
			step3Text.setGravity(Gravity.CENTER_HORIZONTAL);
			step3Text.setTextSize(12f);
			step3Text.setTextColor(Color.parseColor("#646464"));
			s3.addView(step3Icon);
			s3.addView(step3Text);
			
			//check step
			RelativeLayout s4 = new RelativeLayout(activity);
			LinearLayout.LayoutParams s4LayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			s4.setLayoutParams(s4LayoutParams);
			
			step4Icon = new ImageView(activity);
			step4Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step4Icon.setId(10022);
			step4Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit);
			step4Icon.setLayoutParams(layoutParams);
			step4Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_right", "drawable"));
			
			// Only the last cell differs in content: it has a different foreground drawable and
			// red text, and unlike the first three its text gets no center gravity.
			step4Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_four_b", "drawable"));
			
			step4Text = new TextView(activity);
			introParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			introParams.addRule(RelativeLayout.BELOW, 10022);
			introParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step4Text.setLayoutParams(introParams);
			step4Text.setText(ResourceTool.GetResourceId(activity, "linkpay_step_4_text", "string"));
			step4Text.setTextSize(12f);
			step4Text.setTextColor(Color.RED);
			s4.addView(step4Icon);
			s4.addView(step4Text);
			
			//add steps
			stepsLayout.addView(s1);
			stepsLayout.addView(s2);
			stepsLayout.addView(s3);
			stepsLayout.addView(s4);
			// The step row goes first in the column, above the image, thanks text and button,
			// which are built the same way as in the horizontal branch.
			l.addView(stepsLayout);
			
			ImageView image = new ImageView(activity);
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			image.setLayoutParams(imageParams);
			image.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_chenggong", "drawable"));
			l.addView(image);
			
			thanksText = new TextView(activity);
			LayoutParams tts = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			thanksText.setLayoutParams(tts);
			thanksText.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
			thanksText.setTextColor(Color.parseColor("#666666"));
			thanksText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			l.addView(thanksText);
			
			backButton = new Button(activity);
			LayoutParams backButtonLp = new LayoutParams(DensityUtil.dipToPx(activity, 200),DensityUtil.dipToPx(activity, 50));
			backButtonLp.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			backButton.setLayoutParams(backButtonLp);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_paymentbutton_selector", "drawable"));
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(activity, "linkpay_back_game", "string"));
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			l.addView(backButton);
			
			addView(l);	
		}
		// The listener is given this layout itself rather than the activity.
		backButton.setOnClickListener(new RemoveChargeViewListener(this));
		// The resource id is resolved to a string and set once here, so both branches share the
		// same thank-you text.
		thanksText.setText(getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_pay_success_thanks", "string")));
	}
}
