/*
 * Encodes bytes to base64 text and decodes it back, with an alphabet that puts '.' at value 62 and
 * '/' at 63 instead of the usual '+' and '/'. decode hands the string to decodeInto, which maps
 * each character through sextetValue and writes the bytes to an in-memory stream. encode works on
 * the array directly. AES uses this pair to carry its CBC ciphertext as text.
 */
package com.velvovio.paymentmainactivity_sms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class B64 {

    // nothing to instanciate here
    private B64() {
    }

    // shared character set
    private static final char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789./"
            .toCharArray();

    // value of a base64 character
    private static int sextetValue(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c-'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c-'a'+26;
        }
        if (c >= '0' && c <= '9') {
            return c-'0'+26+26;
        }
        switch (c) {
        case '.': return 26+26+10+0;
        case '/': return 26+26+10+1;
        case '=': return 0;
        default: throw new RuntimeException("unexpected code: " + c);
        }
    }

    private static void decodeInto(String s, OutputStream out)
        throws IOException
    {
        int len = s.length();
        int i;
	skipWhiteSpace:
        for (i = 0; i < len; i++) {
            if (s.charAt(i) > ' ') {
            	break skipWhiteSpace;
            }
        }	
        // Characters are read four at a time, with no whitespace allowed inside a group; QUJD
        // gives 16, 20, 9, 3, which pack to 0x414243 and are written as bytes 0x41 0x42 0x43. A
        // '=' in third or fourth place ends decoding after one or two bytes, and a group cut short
        // by the end of the string makes charAt throw.
        while (i < len) {
	    int a = sextetValue(s.charAt(i));
	    int b = sextetValue(s.charAt(i+1));
	    int c = sextetValue(s.charAt(i+2));
	    int d = sextetValue(s.charAt(i+3));
	    int abcd = (a<<18)+(b<<12)+(c<<6)+d;
	    out.write((abcd>>16)&0xff);
	    if (s.charAt(i+2) == '=') { return; }
	    out.write((abcd>>8)&0xff);
	    if (s.charAt(i+3) == '=') { return; }
	    out.write(abcd&0xff);
	skipWhiteSpace0:
	    for (i = i + 4; i < len; i++) {
		if (s.charAt(i) > ' ') {
            	    break skipWhiteSpace0;
        	    }
        	}
	}	    
    }

    // decode a String of base64 into an array of bytes
    protected static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeInto(s, out);
        } catch (IOException e) {
            // that can't really happen!
            throw new RuntimeException();
        }
        byte[] outArray = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            // that can't really happen! report to err in any case
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return outArray;
    }

    // encode an array of bytes into a String of base64
    protected static String encode(byte buff[]) {
        int len = buff.length;
        StringBuffer str = new StringBuffer(3 * buff.length / 2);
        int n = 0;
        byte b1 = 0, b2 = 0, b3 = 0;
        int i = 0;
        int nbbytes = len + 0;
        int end = nbbytes - 3 ;
        int nbChars = 0;
        // Each full three-byte group becomes four characters; an empty array skips the loop and
        // matches neither tail branch, giving an empty string.
        while (i <= end) {
            b1 = buff[i++];
            b2 = buff[i++];
            b3 = buff[i++];
            n = (b1 & 0xff) << 16 | (b2 & 0xff) << 8 | (b3 & 0xff);
            str.append(ALPHABET[(n >> 18) & 0x3f]);
            str.append(ALPHABET[(n >> 12) & 0x3f]);
            str.append(ALPHABET[(n >> 6) & 0x3f]);
            str.append(ALPHABET[n & 0x3f]);
	    if (nbChars++ >= 14) {
		nbChars = 0;
	    }
        }

        // Leftover bytes are padded; a single byte 0x41 gives n = 0x410000, whose top two sextets
        // are 16 and 16, so the text ends in QQ==.
        if (i == 0 + nbbytes - 2) {
            b1 = buff[i];
            b2 = buff[i + 1];
            n = (b1 & 0xff) << 16 | (b2 & 0xff) << 8;
            str.append(ALPHABET[(n >> 18) & 0x3f]);
            str.append(ALPHABET[(n >> 12) & 0x3f]);
            str.append(ALPHABET[(n >> 6) & 0x3f]);
            str.append("=");
        } else if (i == 0 + nbbytes - 1) {
            b1 = buff[i];
            n = (b1 & 0xff) << 16;
            str.append(ALPHABET[(n >> 18) & 0x3f]);
            str.append(ALPHABET[(n >> 12) & 0x3f]);
            str.append("==");
        }

        return str.toString();
    }
}
