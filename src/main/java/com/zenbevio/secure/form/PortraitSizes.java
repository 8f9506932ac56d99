/*
 * Provides the phone portrait size table, built once through DimenIds.table in KEYS order and
 * shared by a synchronized lazy singleton; TITLE_HEIGHT is 48 and DIALOG_WIDTH 300.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 手机竖屏的尺寸表
 */
public class PortraitSizes {
    private static PortraitSizes instance;

    public HashMap<Integer, Integer> sizes = DimenIds.table(44, 12, 10, 80, 10, 16, 12, 48, 300, 0, 0, 16, 18, 18, 20, 14, 24, 13, 13);

    public static synchronized PortraitSizes getInstance() {
        if (instance == null) {
            instance = new PortraitSizes();
        }
        return instance;
    }
}
