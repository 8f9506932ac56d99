/*
 * Keeps a public name-to-size map behind a synchronized lazy singleton; it starts empty, so get
 * returns null until entries are put.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 按名称取的尺寸表(未配置)
 */
public class NamedDimens {
    private static NamedDimens instance;

    public HashMap<String, Integer> dimens = new HashMap<String, Integer>();

    public static synchronized NamedDimens getInstance() {
        if (instance == null) {
            instance = new NamedDimens();
        }
        return instance;
    }
}
