/*
 * Defines integer keys for dimension values and a helper that turns a positional list of numbers
 * into a key-to-value size table. Each size table passes one value per key in KEYS order, so a
 * value's meaning comes from its position in the call, not from a name.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 尺寸的键,值在三张尺寸表中(手机竖屏 PortraitSizes, 横屏 LandscapeSizes, 平板 TabletSizes)
 */
public class DimenIds {
    // dp, 经 getScaledDimensionById 转为 px
    public static final int ROW_HEIGHT = 200101;
    public static final int SIDE_MARGIN = 200102;
    public static final int TOP_MARGIN = 200103;
    public static final int LABEL_WIDTH = 200104;
    public static final int SMALL_MARGIN = 200105;
    public static final int HORIZONTAL_PADDING = 200106;
    public static final int ROW_TOP_MARGIN = 200107;
    public static final int TITLE_HEIGHT = 200108;
    public static final int DIALOG_WIDTH = 200109;
    public static final int DIALOG_MARGIN_TOP = 200110;
    public static final int DIALOG_MARGIN_BOTTOM = 200111;
    // sp, 经 getDimensionById 用作字号
    public static final int TEXT_SIZE_NORMAL = 200201;
    public static final int BUTTON_TEXT_SIZE = 200202;
    public static final int TITLE_TEXT_SIZE = 200203;
    public static final int LARGE_TEXT_SIZE = 200204;
    public static final int SMALL_TEXT_SIZE = 200205;
    public static final int headerValueTextSize = 200206;
    public static final int noticeTextSize = 200207;
    public static final int footerNoticeTextSize = 200208;

    /**
     * Each alias reuses an existing key, so rowHeight and ROW_HEIGHT read the same table entry.
     */
    public static final int rowHeight = ROW_HEIGHT;
    public static final int rowSideMargin = SIDE_MARGIN;
    public static final int rowTopMargin = TOP_MARGIN;
    public static final int labelWidth = LABEL_WIDTH;
    public static final int innerPadding = SMALL_MARGIN;
    public static final int textSize = TEXT_SIZE_NORMAL;
    public static final int buttonTextSize = BUTTON_TEXT_SIZE;

    /**
     * Position here decides which key each value in a table call is stored under; reordering it
     * would shift every table's values onto other keys.
     */
    private static final int[] KEYS = { ROW_HEIGHT, SIDE_MARGIN, TOP_MARGIN, LABEL_WIDTH, SMALL_MARGIN,
            HORIZONTAL_PADDING, ROW_TOP_MARGIN, TITLE_HEIGHT, DIALOG_WIDTH, DIALOG_MARGIN_TOP, DIALOG_MARGIN_BOTTOM,
            TEXT_SIZE_NORMAL, BUTTON_TEXT_SIZE, TITLE_TEXT_SIZE, LARGE_TEXT_SIZE, SMALL_TEXT_SIZE,
            headerValueTextSize, noticeTextSize, footerNoticeTextSize };

    /** 按 KEYS 的顺序建一张尺寸表 */
    static HashMap<Integer, Integer> table(int... values) {
        // Needs at least KEYS.length (19) values, or values[i] throws; any extra values are
        // ignored. In PortraitSizes, values[8] = 300 is stored under DIALOG_WIDTH.
        HashMap<Integer, Integer> sizes = new HashMap<Integer, Integer>();
        for (int i = 0; i < KEYS.length; i++) {
            sizes.put(KEYS[i], values[i]);
        }
        return sizes;
    }
}
