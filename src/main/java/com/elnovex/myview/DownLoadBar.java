/*
 * A horizontal progress bar that draws a centered caption over the bar after the normal drawing;
 * setText2 can be called off the UI thread because it uses postInvalidate.
 */
package com.elnovex.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条,条上显示一行文字
 */
public class DownLoadBar extends ProgressBar {
	private String text2 = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DownLoadBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels, so the text follows the user's font-size setting.
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
	}

	public void setText2(String text) {
		text2 = text;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline (height - ascent - descent) / 2 centers the glyphs vertically, since ascent
		// is negative; for height 40, ascent -11 and descent 3, the baseline is (40 + 11 - 3) / 2
		// = 24.
		canvas.drawText(text2, getWidth() / 2, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
	}
}
