/*
 * Builds eight derived strings once, when the class is first initialized. Each static initializer
 * passes a plain value from Property, together with Property.PUBLICKEY, to RSAUtil.rsaGetPublicKey
 * and keeps the result.
 */
package com.brirolix.android.mobilegamerechargetool;

public class PropertyInit {
	/**
	 * Fields are computed in declaration order. If any call throws, class initialization fails,
	 * and later uses of PropertyInit raise NoClassDefFoundError.
	 */
	public  static String ACTION = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.ACTION_VALUE);//固定值
	public static String TERMINALMODEL = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.TERMINALMODEL_VALUE);//终端型号
	public static String TERMINALOS = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.TERMINALOS_VALUE);//操作系统
	public static String TERMINALPHYSICALNO = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.TERMINALPHYSICALNO_VALUE);//硬件标识
	public static String CONFIGVERSION = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.CONFIGVERSION_VALUE);//配置版本号
	public static String KEYVERSION = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.KEYVERSION_VALUE);//密钥版本号
	public static String CLIENTVERSION = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.CLIENTVERSION_VALUE);//客户版本号
	public static String ITEMCODE = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.ITEMCODE_VALUE);//计费点编号
	

}
