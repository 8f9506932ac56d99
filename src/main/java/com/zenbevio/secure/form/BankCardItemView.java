/*
 * Builds one fixed-height horizontal row in code: a single-line name on the left, a red tip text,
 * then an icon loaded from assets on the right. Each child gets an id from Ids so code that holds
 * the row can find it with findViewById and fill in or hide its parts. Nothing is stored in
 * fields; the layout is complete once the constructor returns.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class BankCardItemView extends LinearLayout {

	public BankCardItemView(Context context) {
		super(context);
		// AbsListView.LayoutParams is the params type a ListView expects for its item views; the
		// height is a fixed 64 passed through dpToPx.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 64F)));
		setBackgroundDrawable(UiResources.getDrawableById(context, 300106));
		setOrientation(HORIZONTAL);

		TextView cardNameView = new TextView(context);
		// Zero width with weight 1 gives the name all the width the tip and icon leave. A long
		// name therefore shrinks rather than pushing the icon off the row.
		LinearLayout.LayoutParams cardNameParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		cardNameParams.gravity = Gravity.CENTER_VERTICAL;
		cardNameParams.weight = 1f;
		cardNameParams.setMargins(UiResources.dpToPx(context, 16F), 0, 0, 0);
		cardNameView.setLayoutParams(cardNameParams);
		cardNameView.setGravity(Gravity.CENTER_VERTICAL);
		cardNameView.setSingleLine();
		cardNameView.setTextColor(Color.parseColor("#333333"));
		cardNameView.setTextSize(18F);
		cardNameView.setId(Ids.CARD_NAME);
		addView(cardNameView);

		// The tip and the icon wrap their content, so their widths are settled first and the name
		// takes the rest; the tip's text is set here and is visible by default.
		TextView unsuportTipView = new TextView(context);
		LinearLayout.LayoutParams unsuportTipViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		unsuportTipViewParams.gravity = Gravity.CENTER_VERTICAL;
		unsuportTipViewParams.setMargins(0, 0, UiResources.dpToPx(context, 8F), 0);
		unsuportTipView.setLayoutParams(unsuportTipViewParams);
		unsuportTipView.setSingleLine();
		unsuportTipView.setTextColor(Color.parseColor("#FFFF0000"));
		unsuportTipView.setTextSize(14F);
		unsuportTipView.setText(StringIds.CARD_UNSUPPORTED);
		unsuportTipView.setId(Ids.UNSUPPORT_TIP);
		addView(unsuportTipView);

		// The 16 right margin mirrors the name's 16 left margin, so the row has even padding at
		// both ends.
		ImageView selectImage = new ImageView(context);
		LinearLayout.LayoutParams selectImageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		selectImageParams.gravity = Gravity.CENTER_VERTICAL;
		selectImageParams.setMargins(0, 0, UiResources.dpToPx(context, 16F), 0);
		selectImage.setLayoutParams(selectImageParams);
		selectImage.setImageDrawable(UiResources.getDrawableFromAssets(context,
				"ll_icon_bankcard_select"));
		selectImage.setId(Ids.CARD_SELECT_ICON);
		addView(selectImage);
	}
}
