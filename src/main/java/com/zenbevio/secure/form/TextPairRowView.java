/*
 * Builds a 42-high list row with two single-line texts: a left label that takes the spare width
 * and a right text in red. Both get Ids so the adapter that supplies the row can set their text.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class TextPairRowView extends LinearLayout {

	public TextPairRowView(Context context) {
		super(context);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				UiResources.dpToPx(context, 42F)));
		setOrientation(HORIZONTAL);

		TextView leftTextView = new TextView(context);
		// Zero width with weight 1 lets the left text take all the width the right text does not
		// need. With end ellipsizing, overlong text is cut off with an ellipsis instead of
		// crowding out the right text.
		LinearLayout.LayoutParams leftTextLayoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		leftTextLayoutParams.weight = 1F;
		leftTextLayoutParams.setMargins(UiResources.dpToPx(context, 34F), 0,
				UiResources.dpToPx(context, 18F), 0);
		leftTextView.setLayoutParams(leftTextLayoutParams);
		leftTextView.setEllipsize(TextUtils.TruncateAt.END);
		leftTextView.setGravity(Gravity.CENTER_VERTICAL);
		leftTextView.setSingleLine();
		// Five of the six colours passed are the same blue lookup and only the last is grey, so
		// the label's colour changes only in the state that matches that last slot.
		leftTextView.setTextColor(UiResources.makeStateColors(
				UiResources.getColor(context, "ll_stand_blue_color"),
				UiResources.getColor(context, "ll_stand_blue_color"),
				UiResources.getColor(context, "ll_stand_blue_color"),
				UiResources.getColor(context, "ll_stand_blue_color"),
				UiResources.getColor(context, "ll_stand_blue_color"),
				Color.parseColor("#999999")));
		leftTextView.setTextSize(16F);
		leftTextView.setId(Ids.ROW_LEFT_TEXT);
		addView(leftTextView);

		TextView rightTextView = new TextView(context);
		// The right text wraps its content, so it keeps its full width and is measured before the
		// left text fills the rest.
		LinearLayout.LayoutParams rightTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightTextLayoutParams.setMargins(0, 0,
				UiResources.dpToPx(context, 18F), 0);
		rightTextView.setLayoutParams(rightTextLayoutParams);
		rightTextView.setGravity(Gravity.CENTER_VERTICAL);
		rightTextView.setSingleLine();
		rightTextView.setTextColor(Color.parseColor("#ff0000"));
		rightTextView.setTextSize(14F);
		rightTextView.setId(Ids.ROW_RIGHT_TEXT);
		addView(rightTextView);
	}

}
