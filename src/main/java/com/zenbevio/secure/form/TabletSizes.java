/*
 * Provides the tablet size table, built once through DimenIds.table in KEYS order and shared by a
 * synchronized lazy singleton; DIALOG_WIDTH is 420 and TITLE_TEXT_SIZE 22.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 平板的尺寸表
 */
public class TabletSizes {
    private static TabletSizes instance;

    public HashMap<Integer, Integer> sizes = DimenIds.table(56, 24, 16, 110, 14, 24, 16, 60, 420, 0, 0, 20, 22, 22, 26, 18, 30, 16, 16);

    public static synchronized TabletSizes getInstance() {
        if (instance == null) {
            instance = new TabletSizes();
        }
        return instance;
    }
}
