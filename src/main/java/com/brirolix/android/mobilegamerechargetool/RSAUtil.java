package com.brirolix.android.mobilegamerechargetool;

import biz.source_code.base64Coder.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class RSAUtil {
	
	/**
	 * rsa公钥加密
	 * @param publickey Base64编码的公钥证书
	 * 
	 * @param msg 需要加密的数据
	 * @return Base64编码的密文，出错时返回空字符串
	 */
	public static String rsaGetPublicKey(String publickey,String msg) {
		try {
			byte[] key = Base64Coder.decodeLines(publickey);
			
			// 将证书文件加载到输入流
			InputStream inStream = new ByteArrayInputStream(key);
			// 获取证书管理器
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			// 获取证书
			Certificate certificate = certificateFactory.generateCertificate(inStream);
			// 从证书中读取出公钥
			PublicKey pk = certificate.getPublicKey();
			// 创建一个 Cipher 实例，创建指定 Cipher 算法的 Cipher 对象
			Cipher cipher= Cipher.getInstance("RSA/ECB/PKCS1Padding");
			//初始化此 Cipher
					cipher.init(Cipher.ENCRYPT_MODE, pk);
					//将数据加密
					byte[] res = cipher.doFinal(msg.getBytes());
					//将2进制数据转为字符串
					String s=Base64Coder.encodeLines(res).replace("\n", "");
			
		
			//返回加密后的数据
					return s;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
	}
	
}
