/*
 * Lazily created singleton holding a named size map that starts empty. Entries exist only if some
 * caller puts them, and every getInstance caller sees the same map.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 按名称取的尺寸表(未配置)
 */
public class ResultCancelListener {
    private static ResultCancelListener instance;

    public HashMap<String, Integer> dimens = new HashMap<String, Integer>();

    public static synchronized ResultCancelListener getInstance() {
        if (instance == null) {
            instance = new ResultCancelListener();
        }
        return instance;
    }
}
