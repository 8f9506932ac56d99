/*
 * Looks up resource ids by name inside the app's own package, and turns message digests into
 * lowercase hex strings.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceTool {
	
	public static final String KEY_SHA = "SHA-256";
	
	/**
	 * @discussion 获取资源ID
	 * @param context  app context
	 * @param name 资源名称
	 * @param type 资源类型
	 * @return 资源ID
	 */
	protected static int GetResourceId(Context context, String name, String type)	{
		String mResName = context.getPackageName();
		// getIdentifier returns 0 when no resource of that name and type exists, and passing 0 to
		// getString then throws Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, mResName);
	}
	
	
	/**
	 * byte[]数组转16进制
	 * @param bts byte[]数组
	 * @return String结果
	 */
	public static String bytes2Hex(byte[] bts) { 
		String des = "";
        String tmp = null; 
        for (int i = 0; i < bts.length; i++) { 
        	// Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes "ff",
        	// and 0x0A gives "a", which is padded to "0a". An empty array gives an empty string.
        	tmp = (Integer.toHexString(bts[i] & 0xFF)); 
        	if (tmp.length() == 1) { 
        		des += "0"; 
            } 
            des += tmp; 
        } 
        return des; 
    }
	
	/**
	 * @discussion SHA算法加密
	 * @param data 要加密的数据
	 * @return String结果
	 */
    public static String encryptSHA(byte[] data) throws NoSuchAlgorithmException {
        // 初始化MessageDigest
        MessageDigest md = MessageDigest.getInstance(KEY_SHA);
        // 执行摘要
        md.update(data);
        // SHA-256 gives 32 bytes, so the result is always 64 hex characters.
        return bytes2Hex(md.digest());
    }
	
	public static String sha1(String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The algorithm name SHA selects SHA-1, whose 20-byte digest yields 40 hex characters; the
        // builder is sized length<<1 for two digits per byte.
        MessageDigest msgDigest = MessageDigest.getInstance("SHA");
        msgDigest.update(value.getBytes("utf8"));
        byte[] Bytes = msgDigest.digest();
        StringBuilder sb = new StringBuilder(Bytes.length << 1);
        for (int i = 0; i < Bytes.length; i++) {
            // The high nibble comes before the low nibble, each masked to 0..15. forDigit returns
            // lowercase letters, so byte 0xA5 gives "a" then "5".
            sb.append(Character.forDigit((Bytes[i] >> 4) & 0xf, 16));
            sb.append(Character.forDigit(Bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }
}
