/*
 * Collects a gesture over a 3x3 grid: touches add each dot they pass through, once each and in
 * order, and on release the listener receives a copy of the sequence. onDraw paints the dots and
 * the lines joining consecutive chosen dots, and clearPattern resets the sequence.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的绘制区:3x3 的点,手指划过的点连成图案(点的序号 0-8,按行排列)
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(List<Integer> pattern);
    }

    /**
     * Holds indices in the order they were reached; no index appears twice.
     */
    private final List<Integer> pattern = new ArrayList<Integer>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public LockPatternView(Context context) {
        super(context);
        dotPaint.setColor(Color.parseColor("#0080FF"));
        linePaint.setColor(Color.parseColor("#0080FF"));
        linePaint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    /** 点 (index) 中心的 x 或 y */
    private float center(int index, int size) {
        // Returns the centers of the three thirds of an axis. Example: size 300 gives 50, 150 and
        // 250 for indices 0, 1 and 2.
        return size * (2 * index + 1) / 6f;
    }

    /** 坐标所在的点,不在任何点上时为 -1 */
    private int cellAt(float x, float y) {
        // The hit radius is min/8, less than half the min/3 spacing, so hit circles never overlap
        // and at most one cell matches. Example: at 300x300 the radius is 37.5, and (60, 55) lies
        // 11.2 from cell 0's center, so 0 is returned.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 9; i++) {
            float dx = x - center(i % 3, getWidth());
            float dy = y - center(i / 3, getHeight());
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch starts a fresh pattern; the DOWN point itself can add the first cell
            // below.
            pattern.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int cell = cellAt(event.getX(), event.getY());
            // Revisiting a dot does nothing, which keeps each index unique.
            if (cell >= 0 && !pattern.contains(cell)) {
                pattern.add(cell);
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP && !pattern.isEmpty() && listener != null) {
            // A copy is passed so the listener keeps its pattern after the next touch clears this
            // list; a release that touched no dots reports nothing.
            listener.onPatternDetected(new ArrayList<Integer>(pattern));
        }
        // Returning true for every event keeps MOVE and UP events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn dots are half the hit radius.
        float radius = Math.min(getWidth(), getHeight()) / 16f;
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(center(i % 3, getWidth()), center(i / 3, getHeight()), radius, dotPaint);
        }
        // Starts at 1 so each line joins cell i-1 to cell i; a single-cell pattern draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(center(a % 3, getWidth()), center(a / 3, getHeight()), center(b % 3, getWidth()),
                    center(b / 3, getHeight()), linePaint);
        }
    }
}
