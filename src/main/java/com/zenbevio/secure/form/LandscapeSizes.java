/*
 * Provides the landscape size table, built once through DimenIds.table in KEYS order and shared by
 * a synchronized lazy singleton; DIALOG_WIDTH is 360 here.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 横屏的尺寸表
 */
public class LandscapeSizes {
    private static LandscapeSizes instance;

    public HashMap<Integer, Integer> sizes = DimenIds.table(40, 12, 8, 80, 10, 16, 8, 44, 360, 0, 0, 15, 16, 17, 18, 13, 22, 12, 12);

    public static synchronized LandscapeSizes getInstance() {
        if (instance == null) {
            instance = new LandscapeSizes();
        }
        return instance;
    }
}
