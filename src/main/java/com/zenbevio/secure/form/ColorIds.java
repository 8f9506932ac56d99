/*
 * Fixed hex color strings for body text, the gray button background and tip text.
 */
package com.zenbevio.secure.form;

public class ColorIds {
    public static final String textColor = "#333333";
    public static final String BUTTON_GRAY_BG = "#F5F5F5";
    public static final String TIP_TEXT_COLOR = "#999999";
}
