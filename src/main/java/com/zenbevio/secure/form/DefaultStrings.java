/*
 * Holds default texts by key in a lazily created, synchronized singleton; the map is public, so
 * entries put later replace these defaults for every caller.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 默认文字,assets/CustomConfig.properties 可覆盖
 */
public class DefaultStrings {
    private static DefaultStrings instance;

    public HashMap<String, String> strings = new HashMap<String, String>();

    private DefaultStrings() {
        strings.put("ll_title", "银行卡支付");
        strings.put("ll_pay_back_text", "返回商户");
    }

    public static synchronized DefaultStrings getInstance() {
        if (instance == null) {
            instance = new DefaultStrings();
        }
        return instance;
    }
}
