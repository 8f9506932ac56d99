/*
 * Builds the pattern-lock screen entirely in code as a vertical stack: a title bar, a lock
 * indicator, a tip line, the pattern grid and a bottom line of text, added in that top-to-bottom
 * order. The constructor keeps no references to its children. Each child gets a fixed id from Ids,
 * so the owning screen can look it up afterwards and drive it.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;

public class LockPatternLayout extends LinearLayout {
	
	public LockPatternLayout(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));
		
		TitleBar titleBar = new TitleBar(context);
		this.addView(titleBar);
		
		LinearLayout.LayoutParams lockIndicatorLayout =
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lockIndicatorLayout.setMargins(0, UiResources.dpToPx(context, 8), 0, 0);
		LockIndicator lockIndicator = new LockIndicator(context);
		lockIndicator.setLayoutParams(lockIndicatorLayout);
		// No field keeps the indicator, so this id is the only way code outside the constructor
		// can reach it.
		lockIndicator.setId(Ids.LOCK_INDICATOR);
		this.addView(lockIndicator);
		
		LinearLayout.LayoutParams lockMessageTextViewLayout =
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lockMessageTextViewLayout.setMargins(0, UiResources.dpToPx(context, 6), 0, 0);
		// Only the two text views set horizontal gravity. The indicator and the pattern view keep
		// the default, so in this vertical layout they sit at the start edge unless their measured
		// width fills the row.
		lockMessageTextViewLayout.gravity = Gravity.CENTER_HORIZONTAL;
		TextView lockMessageTextView = new TextView(context);
		lockMessageTextView.setLayoutParams(lockMessageTextViewLayout);
		lockMessageTextView.setText(Texts.LOCK_TIP);
		lockMessageTextView.setTextColor(Color.parseColor("#999999"));
		lockMessageTextView.setTextSize(16);
		lockMessageTextView.setId(Ids.LOCK_TIP);
		this.addView(lockMessageTextView);
		
		// The pattern view is added after the tip, so the tip sits above the grid. Reordering
		// these addView calls reorders the screen.
		LockPatternView lockPatternView = new LockPatternView(context);
		LinearLayout.LayoutParams gestureLockEditViewLayout =
			new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lockPatternView.setLayoutParams(gestureLockEditViewLayout);
		lockPatternView.setId(Ids.LOCK_PATTERN_VIEW);
		this.addView(lockPatternView);
	
		TextView lockMessageTextView1 = new TextView(context);
		LinearLayout.LayoutParams lockIndicatorLayout1 =
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lockIndicatorLayout1.gravity = Gravity.CENTER_HORIZONTAL;
		lockIndicatorLayout1.setMargins(0, UiResources.dpToPx(context, 6), 0, 0);
		lockMessageTextView1.setLayoutParams(lockIndicatorLayout1);
		lockMessageTextView1.setText(Texts.LOCK_BOTTOM_TEXT);
		lockMessageTextView1.setTextColor(Color.parseColor("#999999"));
		lockMessageTextView1.setTextSize(16);
		lockMessageTextView1.setId(Ids.LOCK_BOTTOM_TEXT);
		this.addView(lockMessageTextView1);
	}

}
