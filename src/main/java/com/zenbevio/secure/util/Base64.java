/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes, returning
 * null rather than throwing on malformed input. A static initializer fills a 128-entry reverse
 * lookup table and a 64-entry forward table before any call. decode strips spaces, tabs, CR and LF
 * in place and checks that the length is a multiple of four. It then decodes every quartet but the
 * last, and handles the last quartet separately to allow zero, one or two padding characters.
 */
package com.zenbevio.secure.util;

public final class Base64 {

    /**
     * 解码查找表
     */
    private static final byte decodeTable[] = new byte[128];

    /**
     * 编码查找表
     */
    private static final char encodeTable[] = new char[64];

    static {
        // Every ASCII code starts as -1, the marker isBase64Char uses to reject characters outside
        // the alphabet; the later loops overwrite only the 64 alphabet entries.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Alphabet positions: 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61,
        // e.g. 'c' gives 2 + 26 = 28.
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) ((i - 'a') + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) ((i - '0') + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        int i = 0;

        // i counts letters 0..25 while ii walks the table slots 26..51; the digit loop below does
        // the same with j and slots 52..61.
        for (int ii = 26; i <= 25; i++) {
            encodeTable[ii] = (char) ('a' + i);
            ii++;
        }

        int j = 0;

        for (int ii = 52; j <= 9; j++) {
            encodeTable[ii] = (char) ('0' + j);
            ii++;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 清除所有空格
     * 
     * @param data
     * @return
     */
    private static int stripWhitespace(char data[]) {
        if (data == null) {
            return 0;
        }
        int size = data.length;
        int i = 0;
        int j = 0;
        // Copies each non-whitespace char to the front of the same array and returns the new
        // logical length; chars past that length are leftovers and must be ignored.
        while (i < size) {
            if (!isWhitespace(data[i])) {
                data[j++] = data[i];
            }
            i++;
        }
        return j;
    }

    /**
     * 是否空格
     * 
     * @param ch
     * @return
     */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * 解码
     * 
     * @param s
     * @return
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char data[] = s.toCharArray();
        // len, not data.length, bounds every later read, because the compacted array keeps stale
        // chars at its tail.
        int len = stripWhitespace(data);
        // Valid input always has a multiple of four significant chars, e.g. "TWE" (3) is rejected
        // while "TWE=" passes.
        if (len % 4 != 0) {
            return null;
        }
        int dataLen = len / 4;
        // Empty or all-whitespace input yields an empty array, not null.
        if (dataLen == 0) {
            return new byte[0];
        }
        // Sized for the case with no padding; a padded ending copies the result into a shorter
        // array below.
        byte decodedData[] = new byte[dataLen * 3];
        int i = 0;
        int ii = 0;
        char a;
        char b;
        char c;
        char d;
        // Every quartet but the last must be four alphabet chars, so an '=' here returns null.
        for (int l = 0; l < dataLen - 1; l++) {
            a = data[i++];
            if (!isBase64Char(a)) {
                return null;
            }
            b = data[i++];
            if (!isBase64Char(b)) {
                return null;
            }
            c = data[i++];
            if (!isBase64Char(c)) {
                return null;
            }
            d = data[i++];
            if (!isBase64Char(d)) {
                return null;
            }
            b = (char) decodeTable[b];
            a = (char) decodeTable[a];
            c = (char) decodeTable[c];
            d = (char) decodeTable[d];
            // Worked example: "TWFu" maps to 19, 22, 5, 46, giving 76|1 = 77, (6<<4)|1 = 97 and
            // 320|46 = 366, which the byte cast cuts to 110, i.e. "Man".
            decodedData[ii++] = (byte) ((a << 2) | (b >> 4));
            decodedData[ii++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            decodedData[ii++] = (byte) ((c << 6) | d);
        }
        a = data[i++];
        if (!isBase64Char(a)) {
            return null;
        }
        b = data[i++];
        if (!isBase64Char(b)) {
            return null;
        }
        c = data[i++];
        // c and d are read without checking because either may be '=' padding.
        d = data[i++];
        if (isBase64Char(c) && isBase64Char(d)) {
            b = (char) decodeTable[b];
            a = (char) decodeTable[a];
            c = (char) decodeTable[c];
            d = (char) decodeTable[d];
            decodedData[ii++] = (byte) ((a << 2) | (b >> 4));
            decodedData[ii++] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            decodedData[ii++] = (byte) ((c << 6) | d);
            return decodedData;
        }
        b = (char) decodeTable[b];
        a = (char) decodeTable[a];
        // "xx==" carries one byte; the low 4 bits of b would start a second byte, so they must be
        // zero, e.g. "TQ==" gives 19, 16 and decodes to 77.
        if (isPadding(c) && isPadding(d)) {
            if ((b & 0xf) != 0)// last 4 bits should be zero
            {
                return null;
            }
            // Keeps the bytes from the full quartets and appends one, so the length is 3 ×
            // (quartets − 1) + 1.
            byte tmp[] = new byte[(dataLen - 1) * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, (dataLen - 1) * 3);
            tmp[ii] = (byte) ((a << 2) | (b >> 4));
            return tmp;
        }
        // "xxx=" carries two bytes, and the low 2 bits of c would belong to a third byte, so they
        // must be zero.
        if (isBase64Char(c) && isPadding(d)) {
            c = (char) decodeTable[c];
            if ((c & 3) != 0)// last 2 bits should be zero
            {
                return null;
            }
            byte tmp[] = new byte[(dataLen - 1) * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, (dataLen - 1) * 3);
            tmp[ii++] = (byte) ((a << 2) | (b >> 4));
            tmp[ii] = (byte) (((b & 0xf) << 4) | ((c >> 2) & 0xf));
            return tmp;
        } else {
            // Any other ending, such as "xx=x" or a non-alphabet char, is rejected.
            return null;
        }
    }

    /**
     * 是否补齐
     * 
     * @param ch
     * @return
     */
    private static boolean isPadding(char ch) {
        return ch == '=';
    }

    /**
     * 是否为base64中字符
     * 
     * @param ch
     * @return
     */
    private static boolean isBase64Char(char ch) {
        // Codes of 128 and above are rejected before indexing, so the 128-entry table is never
        // read out of range.
        return ch < '\200' && decodeTable[ch] != -1;
    }

}
