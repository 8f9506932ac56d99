/*
 * Pairs a text with a cursor index so one value carries both; both fields are public and mutable.
 */
package com.zenbevio.secure.util;

/**
 * 输入框的内容与光标位置,供 TextFormatter 插入空格
 */
public class InputContent {
    public String content;
    public int selection;

    public InputContent(String content, int selection) {
        this.content = content;
        this.selection = selection;
    }
}
