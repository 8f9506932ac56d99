/*
 * Draws a small 3x3 grid of dots, coloring blue those whose index (0 to 8) is in the list given to
 * setPattern, and grey the rest.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的缩略指示:已画的点高亮
 */
public class LockIndicator extends View {
    private final List<Integer> pattern = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        super(context);
    }

    /**
     * Copies the cells, so later changes to the caller's list do not affect what is drawn, then
     * requests a redraw.
     */
    public void setPattern(List<Integer> cells) {
        pattern.clear();
        pattern.addAll(cells);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells fill a square of side min(width, height) from the top-left corner. Example: 90x120
        // gives step 30, and cell 4 (row 1, column 1) is centered at (45, 45) with radius 7.5.
        float step = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? Color.parseColor("#0080FF") : Color.parseColor("#D7D7D7"));
            canvas.drawCircle(step * (i % 3) + step / 2, step * (i / 3) + step / 2, step / 4, paint);
        }
    }
}
