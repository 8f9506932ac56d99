/*
 * Provides three static AES helpers on a class that cannot be instantiated. encryptData checks for
 * a 16-character key, encrypts with the provider's default "AES" transformation and returns
 * lowercase hex. encrypt and decrypt are a pair: both use CBC with PKCS5 padding, the same fixed
 * IV string, GBK text and B64 for the text form. decrypt therefore only reverses encrypt output
 * made with the same key.
 */
package com.velvovio.paymentmainactivity_sms;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// 对称加密（AES）java代码
public final class AES {
	
	/**
	 * The private constructor keeps the class static-only.
	 */
	private AES()
	{
		
	}
	
	// 二进制转十六进制字符串
	private static String bytesToHex(byte[] bytes) {
		// The result is built by string concatenation, so an empty array yields an empty string.
		String md5str = "";
		int tmp;
		for (int i = 0; i < bytes.length; i++) {
			tmp = bytes[i] & 0xFF; // 转为无符号值
			String str = Integer.toHexString(tmp);
			// Pads single hex digits so each byte gives exactly two characters, e.g. 0x0A becomes
			// "0a" rather than "a".
			if (str.length() == 1) // 前面补0
				md5str = md5str + "0" + str;
			else
				md5str = md5str + str;
		}
		// encryptData lowercases this uppercase result again.
		return md5str.toUpperCase();
	}

	// AES算法
	// src是要加密的信息, key是加密密码，长度为16个字符
	protected static String encryptData(String key, String src) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// When the key check fails, this stays null: the caller gets null and a printed message
		// instead of an exception.
		String dest = null;
	
		if (key == null)
			System.out.print("Key为空null");
		else if (key.length() != 16)
			System.out.print("Key长度不是16位");
		else {
			// Sixteen ASCII characters give a 16-byte key, so this is AES-128.
			byte[] keybyte = key.getBytes("ASCII");
			SecretKeySpec k = new SecretKeySpec(keybyte, "AES"); // 生成密钥
			Cipher cipher = Cipher.getInstance("AES"); // 使用AES算法
			cipher.init(Cipher.ENCRYPT_MODE, k); // 设置加密模式，并使用加密密码
			// getBytes() uses the platform default charset, and a null src throws here.
			byte[] cipherByte = cipher.doFinal(src.getBytes()); // 加密数据内容
			dest = AES.bytesToHex(cipherByte).toLowerCase(); // 加密后输出
		}
		return dest;
	}
	
	protected static String encrypt(String sKey, String sSrc) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        /**
         * 此处使用AES-128-CBC加密模式，key需要为16位。
         */
        String ivParameter = "0102030405060708";
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        // The key bytes come from the default charset and must total 16, 24 or 32, or init throws
        // InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("GBK"));
        return B64.encode(encrypted);
    }
	protected static String decrypt(String sKey, String sSrc) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String ivParameter = "0102030405060708";
        byte[] resultBase64 = B64.decode(sSrc);
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // A wrong key or altered input usually fails here with BadPaddingException.
        byte[] result = cipher.doFinal(resultBase64);
        return new String(result, "GBK");
    }
}
