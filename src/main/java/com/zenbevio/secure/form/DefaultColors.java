/*
 * Supplies the default UI colors as name-to-hex-string pairs in one map, held by a lazily created
 * shared instance.
 */
package com.zenbevio.secure.form;

import java.util.HashMap;

/**
 * 界面颜色表
 */
public class DefaultColors {
    private static DefaultColors instance;

    public HashMap<String, String> colors = new HashMap<String, String>();

    private DefaultColors() {
        // Flat list that alternates key and color value, so its length must be even.
        String[] table = { "ll_bg_activity", "#F2F2F2", "ll_stand_blue_color", "#0080FF", "ll_button_normal", "#CCCCCC",
                "ll_button_bright", "#FE5000", "ll_button_text_normal", "#FFFFFF", "ll_button_text_disable", "#F5F5F5",
                "ll_edittext_stroke", "#0080FF", "ll_dialog_bg_color", "#FFFFFF", "ll_dialog_btn_bg", "#FFFFFF",
                "ll_dialog_btn_bright", "#FE5000", "ll_dialog_btn_gray", "#666666", "ll_dialog_title_text_color", "#333333",
                "ll_bankselect_title_bg", "#FFFFFF", "ll_bankselect_title_divider", "#D7D7D7",
                "ll_bankselect_divider_select", "#FE5000", "ll_bankselect_divider_normal", "#D7D7D7",
                "ll_bankselect_text_select", "#FE5000", "ll_bankselect_text_normal", "#666666",
                "ll_pay_again_bgcolor", "#FE5000", "ll_pay_again_textcolor", "#FFFFFF", "ll_pay_back_bgcolor", "#E5E5E5",
                "ll_pay_back_textcolor", "#333333" };
        // Steps by two and pairs table[i] with table[i + 1]; at i = 0 it stores ll_bg_activity ->
        // #F2F2F2. An odd length would throw on the last read, and a repeated key would keep its
        // later value.
        for (int i = 0; i < table.length; i += 2) {
            colors.put(table[i], table[i + 1]);
        }
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DefaultColors getInstance() {
        if (instance == null) {
            instance = new DefaultColors();
        }
        return instance;
    }
}
