/*
 * Reformats digit strings held in an InputContent by inserting spaces at fixed points and moving
 * the cursor to match. Each public method passes its own gap table to applyGaps, which rebuilds
 * content without its old spaces, adds a space whenever the built length reaches a gap value, and
 * then remaps selection.
 */
package com.zenbevio.secure.util;

/**
 * TextFormatting
 * 
 */
public class TextFormatter {
    /**
     * Each number is a length of the built text at which a space is appended. Phone gaps {3, 8}
     * turn "12345678901" into "123 4567 8901". Card gaps {4, 9, 14, 19} make groups of 4.
     */
    public static final int phoneGaps[] = { 3, 8 };
    public static final int idGaps[] = { 6, 15 };
    public static final int cardGaps[] = { 4, 9, 14, 19 };

    /**
     * 身份证格式化
     * 
     * @param s
     */
    public static void formatIdNumber(InputContent s) {
        applyGaps(s, idGaps);
    }

    private static void applyGaps(InputContent s, int gaps[]) {
        String content = s.content;
        String selectedOriginalContent = null;
        int selectedPostion = s.selection;
        StringBuilder newContent = new StringBuilder();
        String temp = content;
        // Existing spaces are skipped, so the input can be reformatted again without doubling
        // spaces.
        for (int position = 0; position < temp.length(); position++) {
            char ch = temp.charAt(position);
            if (ch == ' ')
                continue;
            newContent.append(ch);
            for (int i = 0; i < gaps.length; i++)
                if (newContent.length() == gaps[i]) {
                    newContent.append(' ');
                    break;
                }

        }

        // trim drops a trailing space added when the text ends exactly at a gap. For example,
        // "123" becomes "123" and not "123 ".
        s.content = newContent.toString().trim();
        // A selection of -1 means there is no cursor, and the content is reformatted without
        // touching it.
        if (selectedPostion != -1)
            selectedOriginalContent = content.substring(0, selectedPostion);
        if (selectedPostion != -1) {
            int newPosition = 0;
            if (selectedOriginalContent != null) {
                String originalContentWithoutBlank = selectedOriginalContent.replaceAll(" ", "");
                // Places the cursor after the same number of non-space characters as before. For
                // example, "1234" with the cursor at 4 becomes "123 4", and the count reaches 4 at
                // index 4, so the selection becomes 5. If the count is never reached, such as with
                // the cursor at 0, the selection is left unchanged.
                for (int originalPosition = 0; originalPosition < s.content.length(); originalPosition++) {
                    if (s.content.charAt(originalPosition) != ' ')
                        newPosition++;
                    if (newPosition == originalContentWithoutBlank.length()) {
                        s.selection = originalPosition + 1;
                        break;
                    }
                }

            }
        }
    }

    /**
     * 银行卡格式化
     * 
     * @param s
     */
    public static void formatBankCard(InputContent s) {
        applyGaps(s, cardGaps);
    }

    /**
     * 电话号格式化
     * 
     * @param s
     */
    public static void formatPhone(InputContent s) {
        applyGaps(s, phoneGaps);
    }

}
