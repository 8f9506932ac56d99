/*
 * Wraps one centred, 87-high, grey, multi-line text view in a full-width frame; the text gets an
 * Ids id so other code can set the message.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class TipTextView extends FrameLayout {

	public TipTextView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		TextView tipTextView = new TextView(context);
		// The fixed 87 height, the 12 bottom margin and the 16 side padding keep a message of any
		// length inside a set box; text is centred both ways, and text too long for the box is cut
		// off.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context , 87F));
		layoutParams.setMargins(0, 0, 0, UiResources.dpToPx(context, 12F));
		tipTextView.setLayoutParams(layoutParams);
		tipTextView.setPadding(UiResources.dpToPx(context , 16F), 0, UiResources.dpToPx(context , 16F), 0);
		tipTextView.setGravity(Gravity.CENTER);
		tipTextView.setTextColor(Color.parseColor("#666666"));
		tipTextView.setTextSize(16F);
		tipTextView.setId(Ids.TIP_TEXT);
		addView(tipTextView);
	}

}
